/*
 * Turns load requests into paged album streams held in one observable state. A caller passes a
 * LikeAlbumAction to dispatch, which gets a pager from the repository, caches it in the view
 * model's scope and places it in the matching field. Screens collect uiState, then the flow inside
 * it.
 */
package com.melvalia.audio.ui.screens.album.pages

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.melvalia.audio.repositories.AlbumRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class LikeAlbumPageViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(LikeAlbumPageUIState())
    val uiState: StateFlow<LikeAlbumPageUIState> = _uiState.asStateFlow()

    fun dispatch(action: LikeAlbumAction) {
        when (action) {
            is LikeAlbumAction.LoadCategoryAlbums -> {
                // cachedIn shares the loaded pages across re-collection while the view model
                // lives, and a repeated action replaces the flow, so paging starts again from the
                // beginning.
                _uiState.update { it.copy(
                    categoryAlbums = albumRepository.pagerAlbumByCategory(action.categoryId).cachedIn(viewModelScope)
                ) }
            }
            is LikeAlbumAction.LoadTagAlbums -> {
                // Only tagAlbums changes here, so any category flow already set is kept.
                _uiState.update { it.copy(
                    tagAlbums = albumRepository.pagerAlbumByTag(action.tagId).cachedIn(viewModelScope)
                ) }
            }
        }
    }
}

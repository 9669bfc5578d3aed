/*
 * Turns tag album actions into screen state. dispatch handles LoadAlbums by taking a paged album
 * flow for the tag from the repository, caching it in the view model scope and storing it in
 * state. Screens read that state through the read-only uiState flow. albums stays null until
 * LoadAlbums is dispatched.
 */
package com.melvalia.audio.ui.screens.tag

import android.annotation.SuppressLint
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
@SuppressLint("StaticFieldLeak")
class TagAlbumPageViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(TagAlbumPageUIState())
    val uiState: StateFlow<TagAlbumPageUIState> = _uiState.asStateFlow()

    fun dispatch(action: TagAlbumAction) {
        when (action) {
            is TagAlbumAction.LoadAlbums -> {
                _uiState.update {
                    // cachedIn keeps loaded pages in viewModelScope, so collectors share them and
                    // they last as long as the view model. Each LoadAlbums call stores a new flow,
                    // so a repeated dispatch replaces the earlier one.
                    it.copy(albums = albumRepository.pagerAlbumByTag(action.tagId).cachedIn(viewModelScope))
                }
            }
        }
    }

}

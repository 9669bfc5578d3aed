/*
 * Keeps a paged album list for the update page in a StateFlow of UpdateUIState that the UI
 * collects read-only. Loading starts as soon as the ViewModel is built, and every action goes
 * through dispatch, which rewrites the state.
 */
package com.melvalia.audio.ui.screens.homepage.pages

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
class UpdateViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository
) : ViewModel() {
    /**
     * Only this class writes the mutable flow; observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(UpdateUIState())
    val uiState: StateFlow<UpdateUIState> = _uiState.asStateFlow()

    init {
        // Runs once per ViewModel instance, so the list starts loading before any collector
        // subscribes.
        dispatch(UpdateAction.LoadAlbums)
    }

    fun dispatch(action: UpdateAction) {
        when (action) {
            is UpdateAction.LoadAlbums -> {
                // update applies the copy atomically, so a concurrent change to other state fields
                // is not lost.
                _uiState.update {
                    it.copy(
                        albums = albumRepository.pagerUpdateAlbumList().cachedIn(viewModelScope)
                    )
                }
            }
        }
    }
}

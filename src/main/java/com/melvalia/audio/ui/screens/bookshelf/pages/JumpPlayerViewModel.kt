package com.melvalia.audio.ui.screens.bookshelf.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.service.MediaStateAction
import com.melvalia.audio.repositories.AlbumRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class JumpPlayerViewModel @Inject constructor(
    private val albumRepository: AlbumRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        JumpPlayerUIState()
    )

    val uiState: StateFlow<JumpPlayerUIState> = _uiState.asStateFlow()

    /**
     * Track list loading is nested inside the album collect, so every album emission starts a
     * fresh track list load. Every track list emission dispatches SelectedMedia again.
     */
    fun dispatch(action: JumpPlayerAction) {
        when (action) {
            is JumpPlayerAction.JumpPlayer -> {
                // The load runs in viewModelScope, so clearing this ViewModel cancels it partway
                // and leaves canJump unset.
                viewModelScope.launch {
                    // 先加载专辑信息
                    albumRepository.loadAlbumDetail(
                        albumId = action.albumId,
                        onStart = {},
                        onCompletion = {},
                        onError = { _uiState.update { it.copy(error = true) }
                        }
                    ).collect { albumInfo ->
                        // 再加载章节信息
                        albumRepository.loadAlbumTrackList(
                            albumId = action.albumId,
                            onStart = {},
                            onCompletion = {},
                            onError = { _uiState.update { it.copy(error = true) } }
                        ).collect { albumTrackList ->
                            // 发送
                            val currentMediaAction = MediaStateAction.SelectedMedia(
                                albumInfo,
                                albumTrackList,
                                action.index
                            )
                            // Media is selected before canJump is set, so anything waiting on
                            // canJump sees the player already switched.
                            MediaPlayerManager.dispatch(currentMediaAction)
                            // canJump is only reached after both loads emit. A failure sets
                            // error and never sets canJump.
                            _uiState.update { it.copy(canJump = true) }
                        }
                    }
                }
            }
        }
    }
}

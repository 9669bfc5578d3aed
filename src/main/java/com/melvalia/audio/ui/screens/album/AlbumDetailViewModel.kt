/*
 * Backs the album detail screen by keeping one UI state flow that the screen observes and turning
 * each AlbumDetailAction into a repository load or a player command. Repository actions launch a
 * coroutine in viewModelScope, collect the returned flow and copy each emission into the state.
 * From construction on, it also listens to the shared player states to set playFlag. playFlag can
 * only be true after LoadAlbumDetail has filled albumDetailInfo.
 */
package com.melvalia.audio.ui.screens.album

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.service.MediaStateAction
import com.melvalia.audio.media_player.service.MediaStates
import com.melvalia.audio.models.AlbumStatus
import com.melvalia.audio.repositories.AlbumRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AlbumDetailViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository,
): ViewModel(){
    /**
     * Stays private so the screen only reads the flow. Every write goes through update with copy,
     * so concurrent collectors never overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(AlbumDetailUIState())
    val uiState = _uiState.asStateFlow()

    init {
        // Starts listening at construction, so playFlag follows playback for the whole life of the
        // screen.
        updateStatus()
    }

    private fun updateStatus() {
        // This collection runs until the ViewModel is cleared. States other than MediaPlaying are
        // ignored, so playFlag keeps its last value, and it is recomputed only when a new
        // MediaPlaying state arrives.
        viewModelScope.launch(Dispatchers.Main) {
            MediaPlayerManager.mediaStates.collect {
                when (it) {
                    is MediaStates.MediaPlaying -> {
                        // Counts as playing only when the playing album is the one shown here
                        _uiState.update { s -> s.copy(
                            playFlag = it.isPlaying && _uiState.value.albumDetailInfo != null && MediaPlayerManager.currentAlbumDetailInfo != null&& _uiState.value.albumDetailInfo?.id == MediaPlayerManager.currentAlbumDetailInfo?.id,
                        ) }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each call launches a new coroutine, so sending the same load action twice starts two
     * collectors of the same flow.
     */
    fun dispatch(action: AlbumDetailAction) {
        when(action) {
            is AlbumDetailAction.CollectAlbum -> {
                viewModelScope.launch {
                    albumRepository.collectAlbum(action.albumDetailInfo).collect {
                        // Only a true result marks the album as collected; a false result leaves
                        // isCollected unchanged.
                        if (it) {
                            _uiState.update { u -> u.copy(isCollected = true) }
                        }
                    }
                }
            }
            is AlbumDetailAction.CancelCollectAlbum -> {
                viewModelScope.launch {
                    albumRepository.cancelCollect(action.albumId).collect {
                        // As with collecting, only a true result clears isCollected.
                        if (it) {
                            _uiState.update { u -> u.copy(isCollected = false) }
                        }
                    }
                }
            }
            is AlbumDetailAction.CheckCollect -> {
                viewModelScope.launch {
                    albumRepository.checkAlbumCollect(action.albumId).collect {
                        // Unlike the two actions above, every emitted value is written, whether
                        // true or false.
                        _uiState.update { u -> u.copy(isCollected = it) }
                    }
                }
            }
            is AlbumDetailAction.LoadAlbumDetail -> {
                viewModelScope.launch {
                    albumRepository.loadAlbumDetail(action.albumId, {}, {}, onError = {}).collect {
                        // offShelf is set only for a non-null album; for example, status OFF_SHELF
                        // gives true. A null result still clears albumDetailInfo on the next line.
                        if(it != null) _uiState.update { u -> u.copy(offShelf = it.status == AlbumStatus.OFF_SHELF) }
                        _uiState.update { u -> u.copy(albumDetailInfo = it) }
                    }
                }
            }
            is AlbumDetailAction.LoadAlbumTrackList -> {
                viewModelScope.launch {
                    albumRepository.loadAlbumTrackList(action.albumId, {}, {}, onError = {}).collect {
                        _uiState.update { u -> u.copy(albumTracks = it) }
                    }
                }
            }
            is AlbumDetailAction.LoadLastPlayHistory -> {
                viewModelScope.launch {
                    albumRepository.loadPlayHistory(action.albumId).collect {
                        // A null history leaves the previous track title, id and index in place.
                        if(it != null) {
                            _uiState.update { u -> u.copy(
                                trackTitle = it.lastTrackTitle,
                                trackId = it.lastTrackId,
                                trackIndex = it.trackIndex,
                            ) }
                        }
                    }
                }
            }
            is AlbumDetailAction.PlayAlbumTrack -> {
                viewModelScope.launch {
                    // Hands the album, its track list and the chosen index to the shared player,
                    // whose resulting state returns through mediaStates.
                    MediaPlayerManager.dispatch(MediaStateAction.SelectedMedia(action.albumDetailInfo, action.albumTracks, action.index))
                }
            }
            // Sends the player's PlayPause command; playFlag changes only when the player reports
            // back.
            AlbumDetailAction.Pause -> {
                viewModelScope.launch {
                    MediaPlayerManager.dispatch(MediaStateAction.PlayPause)
                }
            }
        }
    }
}

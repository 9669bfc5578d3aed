/*
 * Turns player screen actions into MediaPlayerManager commands and mirrors the manager's media
 * state stream into one MediaPlayerUIState flow. On creation it copies the manager's current
 * album, tracks, track, speed, pause setting and playing flag. It then checks whether the album is
 * collected, requests recommendations, and starts collecting media states. If no album is loaded,
 * it only sets an error tip. canUpdateProgress is shared between slider actions and progress
 * events, so a drag in progress is not overwritten by playback.
 */
package com.melvalia.audio.ui.screens.player

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.service.MediaStateAction
import com.melvalia.audio.media_player.service.MediaStates
import com.melvalia.audio.repositories.AlbumRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MediaPlayerViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository,
) : ViewModel() {
    /**
     * Only this class writes the backing flow; screens read the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(MediaPlayerUIState())
    val uiState = _uiState.asStateFlow()

    // 当前是否可以更新进度条进度
    var canUpdateProgress = true

    /**
     * Each call launches its own coroutine in viewModelScope, so the action runs after dispatch
     * returns.
     */
    fun dispatch(action: MediaPlayerAction) {
        viewModelScope.launch {
            // Backward and Forward seek 15 000 ms from currentDurationValue, clamped to 0 and
            // totalDurationValue. At 10 000 ms, Backward seeks to 0; at 50 000 of 60 000 ms,
            // Forward seeks to 60 000.
            when (action) {
                is MediaPlayerAction.Backward -> MediaPlayerManager.dispatch(
                    MediaStateAction.SeekToDuration(if (_uiState.value.currentDurationValue < 15000) 0 else _uiState.value.currentDurationValue - 15000)
                )

                is MediaPlayerAction.Forward -> MediaPlayerManager.dispatch(
                    MediaStateAction.SeekToDuration(if (_uiState.value.currentDurationValue + 15000 > _uiState.value.totalDurationValue) _uiState.value.totalDurationValue else _uiState.value.currentDurationValue + 15000)
                )

                // PlayPause and the two track skips pass straight through; their effect reaches
                // the screen only through later media state events.
                MediaPlayerAction.PlayPause -> MediaPlayerManager.dispatch(MediaStateAction.PlayPause)
                MediaPlayerAction.SeekToNext -> MediaPlayerManager.dispatch(MediaStateAction.SeekToNext)
                MediaPlayerAction.SeekToPrevious -> MediaPlayerManager.dispatch(MediaStateAction.SeekToPrevious)
                is MediaPlayerAction.ProgressChange -> {
                    // While the user drags, calculateProgress stops overwriting progress, so the
                    // slider holds the dragged value.
                    canUpdateProgress = false
                    _uiState.update { it.copy(progress = action.progress) }
                }

                is MediaPlayerAction.ProgressChangeFinished -> {
                    // Re-enables progress updates, then seeks using the percentage last stored by
                    // ProgressChange.
                    canUpdateProgress = true
                    MediaPlayerManager.dispatch(
                        MediaStateAction.SeekTo(
                            _uiState.value.progress
                        )
                    )
                }

                is MediaPlayerAction.SelectedMediaChange -> MediaPlayerManager.dispatch(
                    MediaStateAction.SelectedMedia(
                        _uiState.value.albumInfo!!,
                        _uiState.value.albumTracks!!,
                        action.selectedMediaIndex
                    )
                )

                is MediaPlayerAction.OpenBottomSheet ->
                    _uiState.update { it.copy(isShowBottomSheet = true, bottomSheetType = action.bottomSheetType) }

                // bottomSheetType is left as it was; only visibility changes.
                MediaPlayerAction.CloseBottomSheet ->
                    _uiState.update { it.copy(isShowBottomSheet = false) }

                is MediaPlayerAction.SetTimePauseSetting -> {
                    // The setting goes to the manager and to UI state; a later MediaTimePause
                    // event from the manager overwrites the UI copy.
                    MediaPlayerManager.timePauseSetting = action.timePauseSetting
                    _uiState.update { it.copy(mediaTimePauseSetting = action.timePauseSetting) }
                }

                is MediaPlayerAction.SetPlaySpeed -> {
                    // Same pattern as the pause setting; CurrentPlaySetting events can later
                    // replace mediaPlaySpeed.
                    MediaPlayerManager.playSpeed = action.speed
                    _uiState.update { it.copy(mediaPlaySpeed = action.speed) }
                }

                is MediaPlayerAction.Collect -> {
                    // The repository flow may emit several times; only true results mark the album
                    // collected and set a tip, while false leaves state unchanged.
                    viewModelScope.launch {
                        albumRepository.collectAlbum(action.albumInfo).collect {
                            if (it) {
                                _uiState.update { it.copy(isCollected = true, tips = "已收藏到“书架”") }
                            }
                        }
                    }
                }

                is MediaPlayerAction.CancelCollect -> {
                    // Mirrors Collect: only a true result clears isCollected and sets the cancel
                    // tip.
                    viewModelScope.launch {
                        albumRepository.cancelCollect(action.albumId).collect {
                            if (it) {
                                _uiState.update { it.copy(isCollected = false, tips = "已取消收藏！") }
                            }
                        }
                    }
                }

                is MediaPlayerAction.LoadRecommendAlbums -> {
                    // Null emissions are ignored, so a previously loaded list stays in place.
                    viewModelScope.launch {
                        albumRepository.loadRecommendAlbumByCategory(action.categoryId)
                            .collect { recommendAlbums ->
                                if (recommendAlbums != null) {
                                    _uiState.update { it.copy(recommendAlbums = recommendAlbums) }
                                }
                            }
                    }
                }

                // Empties tips, which Collect, CancelCollect and the failed-load branch of init
                // set.
                MediaPlayerAction.ClearTips -> _uiState.update { it.copy(tips = "") }
            }
        }
    }

    /**
     * MediaPlayerManager is read directly, so the screen starts from whatever the manager already
     * holds.
     */
    init {
        val currentAlbumInfo = MediaPlayerManager.currentAlbumDetailInfo
        if (currentAlbumInfo != null) {
            val currentAlbumTracks = MediaPlayerManager.currentAlbumTracks
            val currentAlbumTrackInfo = MediaPlayerManager.currentAlbumTrackInfo
            val playSpeed = MediaPlayerManager.playSpeed
            val timePauseSetting = MediaPlayerManager.timePauseSetting
            val playing = MediaPlayerManager.isPlaying

            _uiState.update {
                it.copy(
                    isPlaying = playing,
                    albumInfo = currentAlbumInfo,
                    albumTrackInfo = currentAlbumTrackInfo,
                    albumTracks = currentAlbumTracks,
                    mediaTimePauseSetting = timePauseSetting,
                    mediaPlaySpeed = playSpeed
                )
            }

            // Recommendations are requested only after the collection-check flow completes,
            // because collect suspends until then.
            viewModelScope.launch {
                albumRepository.checkAlbumCollect(currentAlbumInfo.id).collect { isCollected ->
                    _uiState.update { it.copy(isCollected = isCollected) }
                }
                // Only the first category is used; an album with no categories gets no
                // recommendations.
                currentAlbumInfo.categories.firstOrNull()?.let { category ->
                    dispatch(MediaPlayerAction.LoadRecommendAlbums(category.id))
                }
            }

            // Started after the initial copy, so incoming media events overwrite that snapshot.
            playerStatus()
        } else {
            // No album means no media state collection is started, so the screen keeps its
            // defaults apart from this tip.
            _uiState.update {
                it.copy(
                    tips = "加载音频信息失败，请重新点击音频播放或者重启app试试"
                )
            }
        }
    }

    /**
     * Collects the manager's media states on the main dispatcher for as long as viewModelScope
     * lives.
     */
    private fun playerStatus() {
        viewModelScope.launch(Dispatchers.Main) {
            MediaPlayerManager.mediaStates.collect { mediaState ->
                when (mediaState) {
                    is MediaStates.MediaReady -> {
                        // totalDurationValue set here is the upper bound Forward clamps to.
                        _uiState.update {
                            it.copy(
                                totalDuration = transformTime(mediaState.duration),
                                totalDurationValue = mediaState.duration
                            )
                        }
                    }

                    is MediaStates.MediaPlaying -> {
                        _uiState.update { it.copy(isPlaying = mediaState.isPlaying) }
                    }

                    is MediaStates.MediaBuffering -> {
                        // Buffered position becomes a percentage in calculateBuffering.
                        calculateBuffering(mediaState.buffering, mediaState.duration)
                    }

                    is MediaStates.MediaProgress -> {
                        // The raw position is stored even during a drag, so Backward and Forward
                        // still start from the real position.
                        _uiState.update { it.copy(currentDurationValue = mediaState.progress) }
                        calculateProgress(mediaState.progress, mediaState.duration)
                    }

                    is MediaStates.CurrentMediaPlaying -> {
                        // The event carries no track; the current track is read back from the
                        // manager.
                        _uiState.update { it.copy(albumTrackInfo = MediaPlayerManager.currentAlbumTrackInfo) }
                    }

                    is MediaStates.MediaTimePause -> {
                        _uiState.update { it.copy(mediaTimePauseSetting = mediaState.timePauseSetting) }
                    }

                    is MediaStates.CurrentPlaySetting -> {
                        _uiState.update { it.copy(mediaPlaySpeed = mediaState.playSetting.playSpeed) }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Gives a percentage of duration: 30 000 ms of 120 000 ms yields 25f, and a position of 0 or
     * below yields 0f. The time text from transformTime is updated on every event, while the
     * percentage is updated only when canUpdateProgress is true.
     */
    private fun calculateProgress(curProgress: Long, duration: Long) {
        val progress = if (curProgress > 0) (curProgress.toFloat() / duration) * 100 else 0f
        val currentDurationText = transformTime(curProgress)
        _uiState.update {
            if (canUpdateProgress) {
                it.copy(progress = progress, currentDuration = currentDurationText)
            } else {
                it.copy(currentDuration = currentDurationText)
            }
        }
    }

    /**
     * Same percentage formula for the buffered position: 90 000 ms buffered of 120 000 ms yields
     * 75f.
     */
    private fun calculateBuffering(curBuffering: Long, duration: Long) {
        val buffering = if (curBuffering > 0) (curBuffering.toFloat() / duration) * 100 else 0f
        _uiState.update {
            it.copy(buffering = buffering)
        }
    }
}

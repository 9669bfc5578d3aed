/*
 * Connects the shared MediaPlayerManager to the player screen by turning its state and events into
 * TrackPlayerUIState snapshots. On creation, if an album is loaded, it copies the manager's
 * current play state, starts following the album's collect status, and starts collecting the
 * manager's media state stream. If no album is loaded, it only posts a toast. User actions arrive
 * through dispatch, which either edits the UI state, sends a command to the manager, or calls the
 * album repository. The canUpdateProgress flag links the slider actions to the progress events, so
 * playback progress does not move the slider while the user drags it.
 */
package com.melvalia.audio.ui.screens.player

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.core.ext.flowbus.postEventValue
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@HiltViewModel
class TrackPlayerViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(TrackPlayerUIState())
    val uiState = _uiState.asStateFlow()

    /**
     * This flag is cleared by ProgressChange while the slider is being dragged and set again by
     * ProgressChangeFinished. While it is false, progress events still refresh the time text but
     * leave the progress value alone, so the thumb stays under the finger.
     */
    var canUpdateProgress = true

    init {
        // 设置播放初始信息
        if (MediaPlayerManager.currentAlbumDetailInfo != null) {
            val albumDetailInfo = MediaPlayerManager.currentAlbumDetailInfo!!
            // 设置当前播放参数
            _uiState.update {
                // The initial snapshot is taken from the manager's fields before any stream event
                // arrives, so the screen shows the real play, timer and play settings straight
                // away.
                it.copy(
                    isPlaying = MediaPlayerManager.isPlaying,
                    mediaTimePauseSetting = MediaPlayerManager.timePauseSetting,
                    playSetting = MediaPlayerManager.currentPlaySetting,
                )
            }
            // 检查是否收藏
            viewModelScope.launch {
                // Every value the repository's flow emits overwrites isCollected, for as long as
                // viewModelScope is active.
                albumRepository.checkAlbumCollect(albumDetailInfo.id).collect { isCollected ->
                    _uiState.update {
                        it.copy(isCollected = isCollected)
                    }
                }
            }
            // The stream is collected only after the initial copy, so later events refine that
            // snapshot rather than being overwritten by it.
            updateStatus()
        } else {
            // In this case the stream is never collected, so the screen keeps the default state
            // apart from this toast sent under the "ShowToast" key.
            postEventValue("ShowToast", "加载音频信息失败，请重新点击音频播放或者重启app试试")
        }
    }

    private fun updateStatus() {
        viewModelScope.launch(Dispatchers.Main) {
            // This collect suspends for the life of viewModelScope, and each event changes only
            // the fields it concerns.
            MediaPlayerManager.mediaStates.collect { mediaState ->
                when (mediaState) {
                    is MediaStates.Initial -> {

                    }

                    is MediaStates.CurrentMediaPlaying -> {
                        // The track info is read from the manager at the moment the event arrives;
                        // it is not carried by the event.
                        _uiState.update {
                            it.copy(
                                albumTrackInfo = MediaPlayerManager.currentAlbumTrackInfo
                            )
                        }
                    }

                    is MediaStates.MediaBuffering -> {
                        calculateBuffering(mediaState.buffering, mediaState.duration)
                    }

                    is MediaStates.MediaPlaying -> {
                        _uiState.update {
                            it.copy(
                                isPlaying = mediaState.isPlaying
                            )
                        }
                    }

                    is MediaStates.MediaProgress -> {
                        // The raw position is stored even while dragging, because Forward and
                        // Backward compute their targets from this value.
                        _uiState.update {
                            it.copy(
                                currentDurationValue = mediaState.progress,
                            )
                        }
                        // The percentage and time text are derived here, and canUpdateProgress
                        // decides whether the percentage is applied.
                        calculateProgress(mediaState.progress, mediaState.duration)
                    }

                    is MediaStates.MediaReady -> {
                        _uiState.update {
                            it.copy(
                                totalDuration = transformTime(mediaState.duration),
                                totalDurationValue = mediaState.duration,
                            )
                        }
                    }

                    is MediaStates.NetworkFailed -> {

                    }

                    is MediaStates.SavePlayProgress -> {

                    }

                    is MediaStates.MediaTimePause -> {
                        _uiState.update { it.copy(mediaTimePauseSetting = mediaState.timePauseSetting) }
                    }

                    is MediaStates.CurrentPlaySetting -> {
                        _uiState.update { it.copy(playSetting = mediaState.playSetting) }
                    }
                }
            }
        }
    }

    /**
     * Progress is the position as a percentage of the duration. For example, 30,000 ms of 120,000
     * ms gives 25.0 with the text "00:30". A position of zero or below gives 0.
     */
    private fun calculateProgress(curProgress: Long, duration: Long) {
        val progress =
            if (curProgress > 0)
                curProgress.toFloat() / duration * 100
            else 0F
        val currentDurationText = transformTime(curProgress)
        _uiState.update {
            // While a drag is in progress, only the time text moves and the slider's progress is
            // left at the value set by ProgressChange.
            if (canUpdateProgress) {
                it.copy(progress = progress, currentDuration = currentDurationText)
            } else {
                it.copy(currentDuration = currentDurationText)
            }
        }
    }

    /**
     * Buffering uses the same percentage formula as progress: 60,000 ms buffered of 240,000 ms
     * gives 25.0.
     */
    private fun calculateBuffering(curBuffering: Long, duration: Long) {
        val buffering =
            if (curBuffering > 0)
                curBuffering.toFloat() / duration * 100
            else 0F
        _uiState.update {
            it.copy(buffering = buffering)
        }
    }

    /**
     * Each action runs in its own coroutine on viewModelScope, and the nested dispatch calls below
     * launch a further coroutine to close the sheet.
     */
    fun dispatch(action: TrackPlayerAction) {
        viewModelScope.launch {
            when (action) {
                is TrackPlayerAction.CloseBottomSheet -> {
                    _uiState.update { it.copy(isShowBottomSheet = false) }
                }

                is TrackPlayerAction.OpenBottomSheet -> {
                    _uiState.update {
                        it.copy(
                            isShowBottomSheet = true,
                            bottomSheetType = action.bottomSheetType
                        )
                    }
                }

                is TrackPlayerAction.PlayPause -> {
                    MediaPlayerManager.dispatch(MediaStateAction.PlayPause)
                }

                is TrackPlayerAction.ProgressChange -> {
                    // Clearing the flag first stops incoming progress events from replacing the
                    // dragged value written on the next line.
                    canUpdateProgress = false
                    _uiState.update { it.copy(progress = action.progress) }

                }

                is TrackPlayerAction.ProgressChangeFinished -> {
                    canUpdateProgress = true
                    // The seek uses the progress last written by ProgressChange, which is on the
                    // slider's percentage scale and not in milliseconds.
                    MediaPlayerManager.dispatch(MediaStateAction.SeekTo(_uiState.value.progress))
                }

                is TrackPlayerAction.SeekToNext -> {
                    MediaPlayerManager.dispatch(MediaStateAction.SeekToNext)
                }

                is TrackPlayerAction.SeekToPrevious -> {
                    MediaPlayerManager.dispatch(MediaStateAction.SeekToPrevious)
                }

                is TrackPlayerAction.SelectTrack -> {
                    // The album, its track list and the tapped index are sent together, and the
                    // bottom sheet closes once the selection is sent.
                    MediaPlayerManager.dispatch(
                        MediaStateAction.SelectedMedia(
                            MediaPlayerManager.currentAlbumDetailInfo!!,
                            MediaPlayerManager.currentAlbumTracks,
                            action.index
                        )
                    )
                    dispatch(TrackPlayerAction.CloseBottomSheet)
                }

                is TrackPlayerAction.Forward -> {
                    // This jumps 15 s ahead, capped at the total: at 110,000 ms of 120,000 ms,
                    // 125,000 would pass the end, so the seek goes to 120,000.
                    val newTime = if (_uiState.value.currentDurationValue + 15 * 1000 > _uiState.value.totalDurationValue)
                        _uiState.value.totalDurationValue
                    else _uiState.value.currentDurationValue + 15 * 1000
                    MediaPlayerManager.dispatch(MediaStateAction.SeekToDuration(newTime))
                }

                is TrackPlayerAction.Backward -> {
                    // This jumps 15 s back, floored at zero: 9,000 ms seeks to 0, and 40,000 ms
                    // seeks to 25,000.
                    val newTime = if (_uiState.value.currentDurationValue < 15 * 1000)
                        0L
                    else _uiState.value.currentDurationValue - 15 * 1000
                    MediaPlayerManager.dispatch(MediaStateAction.SeekToDuration(newTime))
                }

                is TrackPlayerAction.SetPlaySpeedSetting -> {
                    // The speed is written both into the current play setting and onto the
                    // manager's playSpeed before SavePlaySetting is dispatched, and then the sheet
                    // closes.
                    MediaPlayerManager.currentPlaySetting.playSpeed = action.speed
                    MediaPlayerManager.playSpeed = action.speed
                    MediaPlayerManager.dispatch(MediaStateAction.SavePlaySetting)
                    dispatch(TrackPlayerAction.CloseBottomSheet)
                }

                is TrackPlayerAction.SetSkipSetting -> {
                    // Unlike the speed and timer settings, changing the skip setting leaves the
                    // bottom sheet open.
                    MediaPlayerManager.currentPlaySetting.skip = action.skipSetting
                    MediaPlayerManager.dispatch(MediaStateAction.SavePlaySetting)
                }

                is TrackPlayerAction.SetTimePauseSetting -> {
                    // The timer setting is assigned on the manager directly, with no save action,
                    // and the sheet then closes.
                    MediaPlayerManager.timePauseSetting = action.timePauseSetting
                    dispatch(TrackPlayerAction.CloseBottomSheet)
                }
                is TrackPlayerAction.CollectAlbum -> {
                    // Only a true result marks the album as collected and shows a toast; a false
                    // result changes nothing and shows no message.
                    albumRepository.collectAlbum(action.albumDetailInfo).collect {
                        if (it) {
                            _uiState.update { it.copy(isCollected = true) }
                            postEventValue("ShowToast", "已收藏到书架")
                        }
                    }
                }
                is TrackPlayerAction.CancelCollectAlbum -> {
                    // Only a true result clears isCollected and confirms with a toast; a false
                    // result is ignored.
                    albumRepository.cancelCollect(action.albumId).collect {
                        if (it) {
                            _uiState.update { it.copy(isCollected = false) }
                            postEventValue("ShowToast", "已取消收藏！")
                        }
                    }
                }
            }
        }
    }
}

/**
 * "mm:ss", with the hours in front from one hour on: 3,725,000 ms becomes "1:02:05". The time is
 * read in UTC, so no zone offset is added to the hours.
 */
fun transformTime(durationTime: Long): String {
    val date = Date(durationTime)
    val format = SimpleDateFormat(if (durationTime >= 3_600_000) "H:mm:ss" else "mm:ss", Locale.getDefault())
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(date)
}

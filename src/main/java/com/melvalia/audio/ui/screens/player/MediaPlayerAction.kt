/*
 * Lists every user intent the player screen can send, as one sealed hierarchy so that a when over
 * it can cover each case. Data classes carry parameters such as a media index, progress value,
 * speed, category id or album. Objects are commands with no parameters, such as play/pause,
 * skipping, seeking and closing the bottom sheet.
 */
package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.media_player.TimePauseSetting
import com.melvalia.audio.models.AlbumDetailInfo

sealed class MediaPlayerAction {
    data class SelectedMediaChange(val selectedMediaIndex: Int) : MediaPlayerAction()
    data class OpenBottomSheet(val bottomSheetType: Int) : MediaPlayerAction()
    data class Collect(val albumInfo: AlbumDetailInfo) : MediaPlayerAction()
    data class LoadRecommendAlbums(val categoryId: String) : MediaPlayerAction()
    data class ProgressChange(val progress: Float): MediaPlayerAction()
    data class ProgressChangeFinished(val progress: Float): MediaPlayerAction()
    data class SetTimePauseSetting(val timePauseSetting: TimePauseSetting): MediaPlayerAction()
    data class SetPlaySpeed(val speed: Float): MediaPlayerAction()
    /**
     * Cancelling a collection needs only the album id, while Collect carries the full album info.
     */
    data class CancelCollect(val albumId: String) : MediaPlayerAction()
    object ClearTips : MediaPlayerAction()
    object Backward : MediaPlayerAction()
    object Forward : MediaPlayerAction()
    object PlayPause: MediaPlayerAction()
    object SeekToNext: MediaPlayerAction()
    object SeekToPrevious: MediaPlayerAction()
    object CloseBottomSheet: MediaPlayerAction()
}

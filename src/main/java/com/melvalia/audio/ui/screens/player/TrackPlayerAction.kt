/*
 * Defines every user intent the track player screen can raise: playback transport commands, track
 * selection, seek progress updates, bottom-sheet control, playback settings and album collection.
 * Actions without data are singleton objects, and actions with data are data classes compared by
 * their payload, so an exhaustive `when` over this sealed type has to handle each case.
 */
package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.media_player.SkipSetting
import com.melvalia.audio.media_player.TimePauseSetting
import com.melvalia.audio.models.AlbumDetailInfo

sealed class TrackPlayerAction {
    object SeekToPrevious : TrackPlayerAction()
    object SeekToNext : TrackPlayerAction()
    object PlayPause : TrackPlayerAction()
    object Backward : TrackPlayerAction()
    object Forward : TrackPlayerAction()
    data class SelectTrack(val index: Int) : TrackPlayerAction()
    /**
     * Mid-change and finished progress are separate types with the same Float payload, so a
     * handler can tell them apart by type alone.
     */
    data class ProgressChange(val progress: Float) : TrackPlayerAction()
    data class ProgressChangeFinished(val progress: Float) : TrackPlayerAction()
    data class OpenBottomSheet(val bottomSheetType: Int) : TrackPlayerAction()
    object CloseBottomSheet : TrackPlayerAction()
    data class SetPlaySpeedSetting(val speed: Float) : TrackPlayerAction()
    data class SetTimePauseSetting(val timePauseSetting: TimePauseSetting) : TrackPlayerAction()
    data class SetSkipSetting(val skipSetting: SkipSetting) : TrackPlayerAction()
    data class CollectAlbum(val albumDetailInfo: AlbumDetailInfo) : TrackPlayerAction()
    data class CancelCollectAlbum(val albumId: String) : TrackPlayerAction()
}

/*
 * One immutable snapshot of the player screen, which the view model replaces through copy() on
 * each media event or user action.
 */
package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.media_player.PlaySetting
import com.melvalia.audio.media_player.TimePauseSetting
import com.melvalia.audio.models.AlbumTrackInfo

/**
 * Progress and buffering hold 0–100 percentages, and each duration is kept both as display text
 * and as milliseconds.
 */
data class TrackPlayerUIState(
    val buffering: Float = 0f,
    val progress: Float = 0f,
    val isPlaying: Boolean = true,
    val totalDuration: String = "00:00",
    val currentDuration: String = "00:00",
    val currentDurationValue: Long = 0,
    val totalDurationValue: Long = 0,
    val isCollected: Boolean = false,
    val isShowBottomSheet: Boolean = false,
    val bottomSheetType: Int = 0,
    val albumTrackInfo: AlbumTrackInfo? = null,
    val mediaTimePauseSetting: TimePauseSetting = TimePauseSetting(),
    val playSetting: PlaySetting = PlaySetting()
)

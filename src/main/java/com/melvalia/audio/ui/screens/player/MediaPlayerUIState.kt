/*
 * Holds one immutable snapshot of the player screen's state. It covers playback bar values, album
 * and track details, bottom sheet state, timed pause, speed, collected flag, tip text and
 * recommended albums. The view model replaces it through copy and never mutates it.
 */
package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.media_player.TimePauseSetting
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.models.AlbumTrackInfo

/**
 * Defaults describe the screen before player data arrives: isPlaying starts true, both times read
 * 00:00, speed is 1.0 and every list is null.
 */
data class MediaPlayerUIState(
    //播放页面底部状态
    val buffering: Float = 0f,
    val progress: Float = 0f,
    val isPlaying: Boolean = true,
    val totalDuration: String = "00:00",
    val currentDuration: String = "00:00",
    val currentDurationValue: Long = 0,
    val totalDurationValue: Long = 0,
    //播放页面顶部状态
    val albumInfo: AlbumDetailInfo? = null,
    val albumTrackInfo: AlbumTrackInfo? = null,
    val albumTracks: List<AlbumTrackInfo>? = null,
    //底部菜单栏状态
    val isShowBottomSheet: Boolean = false,
    val bottomSheetType: Int = 0,
    //定时暂停设置
    val mediaTimePauseSetting: TimePauseSetting = TimePauseSetting(),
    val mediaPlaySpeed: Float = 1.0f,
    val isCollected: Boolean = false,
    val tips: String = "",
    val recommendAlbums: List<AlbumInfo>? = null
)

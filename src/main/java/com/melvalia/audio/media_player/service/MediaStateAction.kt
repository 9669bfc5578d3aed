package com.melvalia.audio.media_player.service

import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo

/**
 * UI 用于控制播放器状态的 Action
 */
sealed class MediaStateAction {

    /**
     * 选择一首曲目，和播放列表
     */
    data class SelectedMedia(
        val albumDetailInfo: AlbumDetailInfo, // 该曲目所属的专辑信息
        val albumTracks: List<AlbumTrackInfo>, // 专辑内的所有曲目信息，用于组建播放列表
        val index: Int, // 指定曲目在播放列表的 index
    ): MediaStateAction()

    /**
     * 播放还是暂停
     */
    object PlayPause: MediaStateAction()

    /**
     * 停止
     */
    object Stop: MediaStateAction()

    /**
     * 快进
     */
    object Forward: MediaStateAction()

    /**
     * 快退
     */
    object Backward: MediaStateAction()

    /**
     * 下一首
     */
    object SeekToNext: MediaStateAction()

    /**
     * 上一首
     */
    object SeekToPrevious: MediaStateAction()

    /**
     * 跳到指定进度 (百分比 0..100)
     */
    data class SeekTo(
        val percent: Float
    ): MediaStateAction()

    /**
     * 跳到指定时长
     */
    data class SeekToDuration(
        val duration: Long
    ): MediaStateAction()

    /**
     * 保存播放设置
     */
    object SavePlaySetting: MediaStateAction()

}

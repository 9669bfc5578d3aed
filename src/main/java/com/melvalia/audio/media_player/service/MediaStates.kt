package com.melvalia.audio.media_player.service

import com.melvalia.audio.database.entities.PlayProgressEntity
import com.melvalia.audio.media_player.PlaySetting
import com.melvalia.audio.media_player.TimePauseSetting

/**
 * 播放器主要播放状态的改变通知
 */
sealed class MediaStates {

    /**
     * 初始
     */
    object Initial : MediaStates()

    /**
     * 网络错误
     */
    data class NetworkFailed(val msg: String): MediaStates()

    /**
     * 指示当前正在播放哪一个曲目
     */
    data class CurrentMediaPlaying(val mediaItemIndex: Int): MediaStates()

    /**
     * 就绪，准备好播放资源
     */
    data class MediaReady(
        val duration: Long,
    ): MediaStates()

    /**
     * 播放时的缓冲
     */
    data class MediaBuffering(val buffering: Long, val duration: Long) : MediaStates()

    /**
     * 进度
     */
    data class MediaProgress(val progress: Long, val duration: Long) : MediaStates()

    /**
     * 播放开始/暂停
     */
    data class MediaPlaying(val isPlaying: Boolean): MediaStates()

    /**
     * 定时暂停时的状态
     */
    data class MediaTimePause(val timePauseSetting: TimePauseSetting): MediaStates()

    /**
     * 保存播放进度
     */
    data class SavePlayProgress(val playProgress: PlayProgressEntity): MediaStates()

    /**
     * 当前的播放设置
     */
    data class CurrentPlaySetting(val playSetting: PlaySetting): MediaStates()

}

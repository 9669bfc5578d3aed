/*
 * Defines the requests the album detail screen can make: loading the album's details, track list
 * and last play record, playing the track at a given index, pausing, and collecting, uncollecting
 * or checking the album's collected state. Most requests carry only an album id, while playing and
 * collecting carry the full album info.
 */
package com.melvalia.audio.ui.screens.album

import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo

/**
 * Being sealed, a `when` over these cases can be exhaustive; Pause is a singleton because it
 * carries no data.
 */
sealed class AlbumDetailAction {
    /**
     * 加载专辑详情
     */
    data class LoadAlbumDetail(
        val albumId: String
    ) : AlbumDetailAction()

    /**
     * 加载专辑声音列表
     */
    data class LoadAlbumTrackList(
        val albumId: String
    ) : AlbumDetailAction()

    /**
     * 加载最后一次播放记录
     */
    data class LoadLastPlayHistory(
        val albumId: String
    ) : AlbumDetailAction()

    /**
     * 播放指定专辑指定声音
     */
    data class PlayAlbumTrack(
        val albumDetailInfo: AlbumDetailInfo,
        val albumTracks: List<AlbumTrackInfo>,
        val index: Int,
    ) : AlbumDetailAction()

    /**
     * 暂停
     */
    object Pause : AlbumDetailAction()

    /**
     * 收藏专辑
     */
    data class CollectAlbum(
        val albumDetailInfo: AlbumDetailInfo
    ) : AlbumDetailAction()

    /**
     * 取消收藏
     */
    data class CancelCollectAlbum(
        val albumId: String
    ) : AlbumDetailAction()
    /**
     * 查询收藏
     */
    data class CheckCollect(
        val albumId: String
    ) : AlbumDetailAction()
}

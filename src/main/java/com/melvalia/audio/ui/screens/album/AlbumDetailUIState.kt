/*
 * Holds the album detail screen's state as one immutable value.
 */
package com.melvalia.audio.ui.screens.album

import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo

/**
 * Every field defaults to null or false, so a no-argument instance starts empty; changes go
 * through copy because all fields are val.
 */
data class AlbumDetailUIState(
    val albumDetailInfo: AlbumDetailInfo? = null,
    val albumTracks: List<AlbumTrackInfo>? = null,
    val isCollected: Boolean = false,  // 是否收藏了当前专辑
    val playFlag: Boolean = false,
    val offShelf: Boolean = false,  // 是否下架了
    val trackTitle: String? = null,
    val trackId: String? = null,
    val trackIndex: Int? = null,
)

package com.melvalia.audio.models

/**
 * One track of an album; sort is its 0-based place in the album.
 */
data class AlbumTrackInfo(
    var id: String = "",
    var albumId: String = "",
    var sort: Int = 0,
    var title: String = "",
    var path: String = "",
    var publishTime: Long? = null
)

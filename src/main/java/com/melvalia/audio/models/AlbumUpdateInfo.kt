package com.melvalia.audio.models

/**
 * The latest track of an album, which the bookshelf compares with its own copy.
 */
data class AlbumUpdateInfo(
    var latestTrackId: String = "",
    var latestTrackTitle: String = "",
    var latestTrackTime: Long = 0,
    var trackCount: Int = 0
)

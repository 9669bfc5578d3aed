package com.melvalia.audio.models

/**
 * An album in the list of recent updates.
 */
data class UpdateAlbumInfo(
    var id: String = "",
    var title: String = "",
    var coverPath: String = "",
    var announcers: String = "",
    var latestTrackTitle: String = "",
    var latestTrackTime: Long = 0
)

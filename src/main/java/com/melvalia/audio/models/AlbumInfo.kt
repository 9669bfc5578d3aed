package com.melvalia.audio.models

/**
 * An album in a list; announcers are the announcer names joined by commas.
 */
data class AlbumInfo(
    var id: String = "",
    var title: String = "",
    var coverPath: String = "",
    var desc: String = "",
    var announcers: String = "",
    var finishStatus: Int = 0
)

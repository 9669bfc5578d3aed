package com.melvalia.audio.models

/**
 * An album as the detail page shows it; latestTrackTime is null while the album has no track.
 */
data class AlbumDetailInfo(
    var id: String = "",
    var title: String = "",
    var coverPath: String = "",
    var desc: String = "",
    var announcers: List<AnnouncerInfo> = emptyList(),
    var categories: List<CategoryItem> = emptyList(),
    var tags: List<TagItem> = emptyList(),
    var finishStatus: Int = 0,
    var status: Int = AlbumStatus.ON_SHELF,
    var score: Double = 0.0,
    var playCount: Long = 0,
    var collectCount: Long = 0,
    var trackCount: Int = 0,
    var latestTrackId: String = "",
    var latestTrackTitle: String = "",
    var latestTrackTime: Long? = null
)

/*
 * An album among hot searches, named by albumId rather than id.
 */
package com.melvalia.audio.models

data class HotSearchAlbumInfo(
    var albumId: String = "",
    var title: String = "",
    var coverPath: String = "",
    var desc: String = "",
    var finishStatus: Int = 0
)

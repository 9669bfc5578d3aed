/*
 * A tag attached to an album, as AlbumDetailInfo lists them.
 */
package com.melvalia.audio.models

data class TagItem(
    var id: String = "",
    var tagName: String = ""
)

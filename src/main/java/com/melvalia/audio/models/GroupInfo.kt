/*
 * A named group of albums; entries in its album list may be null.
 */
package com.melvalia.audio.models

data class GroupInfo(
    var id: String = "",
    var groupName: String = "",
    var albums: List<AlbumInfo?> = emptyList()
)

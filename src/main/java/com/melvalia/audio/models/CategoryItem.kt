/*
 * A category an album belongs to, as AlbumDetailInfo lists them.
 */
package com.melvalia.audio.models

data class CategoryItem(
    var id: String = "",
    var categoryName: String = ""
)

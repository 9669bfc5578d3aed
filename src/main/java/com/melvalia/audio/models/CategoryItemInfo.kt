/*
 * Holds one category item's id, name and Int sort key.
 */
package com.melvalia.audio.models

data class CategoryItemInfo(
    var categoryId: String = "",
    var categoryName: String = "",
    var sort: Int = 0
)

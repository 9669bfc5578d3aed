package com.melvalia.audio.models

/**
 * Both fields default to empty strings.
 */
data class CategoryInfo(
    var id: String = "",
    var categoryName: String = ""
)

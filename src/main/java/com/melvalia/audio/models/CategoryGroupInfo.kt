/*
 * Holds a category group's id, name and Int sort key.
 */
package com.melvalia.audio.models

data class CategoryGroupInfo(
    var groupId: String = "",
    var groupName: String = "",
    var sort: Int = 0
)

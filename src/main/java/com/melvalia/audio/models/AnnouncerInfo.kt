/*
 * Groups an announcer's id, name and cover path as strings.
 */
package com.melvalia.audio.models

data class AnnouncerInfo(
    var id: String = "",
    var announcerName: String = "",
    var coverPath: String = ""
)

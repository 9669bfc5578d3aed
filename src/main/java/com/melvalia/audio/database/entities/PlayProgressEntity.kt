/*
 * Room entity for one track's playback progress, keyed by albumId and trackId together.
 */
package com.melvalia.audio.database.entities

import androidx.room.Entity

@Entity(tableName = "ting_play_progress", primaryKeys = ["albumId", "trackId"])
class PlayProgressEntity {

    var albumId = ""
    var trackId = ""
    var trackIndex = 0
    var duration: Long = 0
    var totalDuration: Long = 0
    var time: Long = 0
}

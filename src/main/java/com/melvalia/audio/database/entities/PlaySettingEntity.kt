/*
 * Room entity holding one setting string per album, keyed by albumId.
 */
package com.melvalia.audio.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ting_play_setting")
class PlaySettingEntity {
    @PrimaryKey
    var albumId = ""
    var value = ""
    var time: Long = 0
}

/*
 * Room entity storing each search keyword once, as the primary key, with a time.
 */
package com.melvalia.audio.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ting_search_history")
class SearchHistoryEntity {

    @PrimaryKey
    var keyword: String = ""
    var time: Long = 0
}

/*
 * Room DAO for saved search keywords: lists them newest first by time and can wipe them all.
 */
package com.melvalia.audio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.melvalia.audio.database.entities.SearchHistoryEntity

@Dao
interface SearchHistoryDao : BaseDao<SearchHistoryEntity> {

    @Query("DELETE FROM ting_search_history")
    fun clear()

    @Query("SELECT * FROM ting_search_history ORDER BY time DESC")
    fun list(): List<SearchHistoryEntity>
}

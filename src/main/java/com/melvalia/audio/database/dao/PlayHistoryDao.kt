package com.melvalia.audio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.melvalia.audio.database.entities.PlayHistoryEntity

/**
 * The play history, one row per album. Pages are numbered from 1, the latest listened (time) first.
 */
@Dao
interface PlayHistoryDao : BaseDao<PlayHistoryEntity> {

    /**
     * Deletes the album's one row by key. No row is not an error.
     */
    @Query("DELETE FROM ting_play_history WHERE albumId = :albumId")
    fun remove(albumId: String)

    /**
     * Null when the album has never been played.
     */
    @Query("SELECT * FROM ting_play_history WHERE albumId = :albumId LIMIT 1")
    fun album(albumId: String): PlayHistoryEntity?

    /**
     * Rows listened between start and end, both included.
     */
    @Query("SELECT * FROM ting_play_history WHERE time >= :start AND time <= :end ORDER BY time DESC LIMIT :size OFFSET (:page - 1) * :size")
    fun pageByTimeFilter(start: Long, end: Long, page: Int, size: Int): List<PlayHistoryEntity>

    /**
     * Rows listened before the given time.
     */
    @Query("SELECT * FROM ting_play_history WHERE time < :time ORDER BY time DESC LIMIT :size OFFSET (:page - 1) * :size")
    fun pageByTimeBefore(time: Long, page: Int, size: Int): List<PlayHistoryEntity>

    /**
     * Rows listened after the given time.
     */
    @Query("SELECT * FROM ting_play_history WHERE time > :time ORDER BY time DESC LIMIT :size OFFSET (:page - 1) * :size")
    fun pageByTimeAfter(time: Long, page: Int, size: Int): List<PlayHistoryEntity>

    /**
     * time is the wall-clock milliseconds MediaService.saveProgress writes, so the filters' start,
     * end and time take the same unit. Page 2 with size 10 skips 10 rows.
     */
    @Query("SELECT * FROM ting_play_history ORDER BY time DESC LIMIT :size OFFSET (:page - 1) * :size")
    fun pageByAll(page: Int, size: Int): List<PlayHistoryEntity>
}

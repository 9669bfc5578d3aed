/*
 * Room DAO for per-track playback progress rows, keyed by album and track.
 */
package com.melvalia.audio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.melvalia.audio.database.entities.PlayProgressEntity

@Dao
interface PlayProgressDao : BaseDao<PlayProgressEntity> {

    /**
     * Picks the album's row with the highest trackIndex, or null when the album has none.
     */
    @Query("SELECT * FROM ting_play_progress WHERE albumId = :albumId ORDER BY trackIndex DESC LIMIT 1")
    fun latest(albumId: String): PlayProgressEntity?

    @Query("SELECT * FROM ting_play_progress WHERE albumId = :albumId AND trackId = :trackId LIMIT 1")
    fun latest(albumId: String, trackId: String): PlayProgressEntity
}

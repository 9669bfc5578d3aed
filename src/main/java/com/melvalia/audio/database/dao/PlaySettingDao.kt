/*
 * Room DAO fetching an album's stored play setting.
 */
package com.melvalia.audio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.melvalia.audio.database.entities.PlaySettingEntity

@Dao
interface PlaySettingDao : BaseDao<PlaySettingEntity> {

    /**
     * albumId is the primary key, so at most one row matches.
     */
    @Query("SELECT * FROM ting_play_setting WHERE albumId = :albumId LIMIT 1")
    fun album(albumId: String): PlaySettingEntity
}

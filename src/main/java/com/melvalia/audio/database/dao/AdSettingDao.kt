/*
 * Room DAO that reads every row of the ad settings table in one query.
 */
package com.melvalia.audio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.melvalia.audio.database.entities.AdSettingEntity

@Dao
interface AdSettingDao : BaseDao<AdSettingEntity> {

    @Query("SELECT * FROM ting_ad_setting")
    fun all(): List<AdSettingEntity>
}

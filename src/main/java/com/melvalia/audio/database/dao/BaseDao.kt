package com.melvalia.audio.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Insert, update and delete shared by every DAO. add replaces a row with the same key, so saving
 * an entity again (a repeated search keyword, a re-collected album) overwrites it.
 */
interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(entity: T)

    /**
     * modify and remove match rows by primary key. A key with no row changes nothing and does not
     * throw.
     */
    @Update
    fun modify(entity: T)

    @Delete
    fun remove(entity: T)
}

/*
 * Declares the Room database of six tables: bookshelf, play history, play progress, search
 * history, ad setting and play setting. Room supplies the implementation, and each abstract
 * accessor hands out the DAO for one table. DbContext builds the single instance, and callers
 * reach the DAOs through it.
 */
package com.melvalia.audio.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.melvalia.audio.database.dao.AdSettingDao
import com.melvalia.audio.database.dao.BookshelfDao
import com.melvalia.audio.database.dao.PlayHistoryDao
import com.melvalia.audio.database.dao.PlayProgressDao
import com.melvalia.audio.database.dao.PlaySettingDao
import com.melvalia.audio.database.dao.SearchHistoryDao
import com.melvalia.audio.database.entities.AdSettingEntity
import com.melvalia.audio.database.entities.BookshelfEntity
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.database.entities.PlayProgressEntity
import com.melvalia.audio.database.entities.PlaySettingEntity
import com.melvalia.audio.database.entities.SearchHistoryEntity

/**
 * Changing any entity's columns changes the schema, so version must be raised with a migration, or
 * Room refuses to open the existing file.
 */
@Database(
    entities = [
        BookshelfEntity::class,
        PlayHistoryEntity::class,
        PlayProgressEntity::class,
        SearchHistoryEntity::class,
        AdSettingEntity::class,
        PlaySettingEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class AudioDatabase : RoomDatabase() {
    abstract fun bookshelf(): BookshelfDao
    abstract fun playHistory(): PlayHistoryDao
    abstract fun playProgress(): PlayProgressDao
    abstract fun searchHistory(): SearchHistoryDao
    abstract fun adSetting(): AdSettingDao
    abstract fun playSetting(): PlaySettingDao
}

/*
 * Builds the AudioDatabase at most once, even when init races on several threads, and current
 * throws until it exists.
 */
package com.melvalia.audio.database

import android.content.Context
import androidx.room.Room

/**
 * The app's one database, built by init(context) at start-up and reached through current.
 */
object DbContext {
    private const val DB_NAME = "audio.db"

    @Volatile
    private var database: AudioDatabase? = null

    val current: AudioDatabase
        get() = database ?: throw IllegalStateException("DbContext.init(context) has not run")

    fun init(context: Context) {
        if (database != null) return
        synchronized(this) {
            if (database == null) {
                // applicationContext is used so the database does not keep a passed-in Activity
                // alive.
                database = Room.databaseBuilder(context.applicationContext, AudioDatabase::class.java, DB_NAME)
                    .build()
            }
        }
    }
}

/*
 * Room queries on the ting_bookshelf table beyond BaseDao's add, modify and remove: removal and
 * lookup by albumId, and three full lists and three paged lists, each pair sorted by collectTime,
 * lastUpdateTime or lastReadTime.
 */
package com.melvalia.audio.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.melvalia.audio.database.entities.BookshelfEntity

/**
 * The collected albums. Lists are newest first by the named time; pages are numbered from 1.
 */
@Dao
interface BookshelfDao : BaseDao<BookshelfEntity> {

    /**
     * Deletes by key without an entity in hand; an unknown id deletes nothing.
     */
    @Query("DELETE FROM ting_bookshelf WHERE albumId = :albumId")
    fun remove(albumId: String)

    /**
     * Null for an album that is not collected; MediaService updates the bookshelf row only when
     * this finds one.
     */
    @Query("SELECT * FROM ting_bookshelf WHERE albumId = :albumId LIMIT 1")
    fun get(albumId: String): BookshelfEntity?

    @Query("SELECT * FROM ting_bookshelf ORDER BY collectTime DESC")
    fun listByLatestCollect(): List<BookshelfEntity>

    @Query("SELECT * FROM ting_bookshelf ORDER BY lastUpdateTime DESC")
    fun listByLatestUpdate(): List<BookshelfEntity>

    @Query("SELECT * FROM ting_bookshelf ORDER BY lastReadTime DESC")
    fun listByLatestRead(): List<BookshelfEntity>

    /**
     * OFFSET is (page - 1) * size: page 1 of size 20 skips 0 rows, and page 3 skips 40.
     */
    @Query("SELECT * FROM ting_bookshelf ORDER BY collectTime DESC LIMIT :size OFFSET (:page - 1) * :size")
    fun pageByLatestCollect(page: Int, size: Int): List<BookshelfEntity>

    @Query("SELECT * FROM ting_bookshelf ORDER BY lastUpdateTime DESC LIMIT :size OFFSET (:page - 1) * :size")
    fun pageByLatestUpdate(page: Int, size: Int): List<BookshelfEntity>

    @Query("SELECT * FROM ting_bookshelf ORDER BY lastReadTime DESC LIMIT :size OFFSET (:page - 1) * :size")
    fun pageByLatestRead(page: Int, size: Int): List<BookshelfEntity>
}

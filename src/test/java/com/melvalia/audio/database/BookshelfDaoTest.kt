/*
 * Checks the bookshelf table through AlbumRepository and its DAO. Rows are added with distinct
 * collect, update and read times, and the order is checked for each sort type and for 1-based
 * paging. A second test checks that collecting an album copies the furthest play progress into its
 * shelf row. The last steps check that cancelling removes the collect.
 */
package com.melvalia.audio.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.melvalia.audio.database.entities.BookshelfEntity
import com.melvalia.audio.database.entities.PlayProgressEntity
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.repositories.AlbumRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookshelfDaoTest {
    private val repository = AlbumRepository()

    @Before
    fun setUp() {
        DbContext.init(ApplicationProvider.getApplicationContext<Application>())
        // Runs on the IO dispatcher because Room refuses main-thread queries by default. Each test
        // starts from empty tables.
        runBlocking(Dispatchers.IO) { DbContext.current.clearAllTables() }
    }

    /**
     * Builds a shelf row whose three times decide its place in each sort.
     */
    private fun shelve(albumId: String, collect: Long, update: Long, read: Long) = BookshelfEntity().apply {
        this.albumId = albumId
        collectTime = collect
        lastUpdateTime = update
        lastReadTime = read
    }

    @Test
    fun bookshelfIsOrderedByTheChosenTimeAndPagedFromOne() {
        val dao = DbContext.current.bookshelf()
        runBlocking(Dispatchers.IO) {
            dao.add(shelve("a", collect = 3, update = 1, read = 2))
            dao.add(shelve("b", collect = 1, update = 3, read = 1))
            dao.add(shelve("c", collect = 2, update = 2, read = 3))
        }

        // Each sort is newest first. Type 1 sorts by collect time, giving a 3, c 2, b 1. Type 2
        // sorts by update time, giving b 3, c 2, a 1. Type 0 sorts by read time, giving c 3, a 2,
        // b 1.
        fun order(type: Int) = runBlocking { repository.loadBookshelfEntities(type).single()!!.map { it.albumId } }
        assertEquals(listOf("a", "c", "b"), order(1))
        assertEquals(listOf("b", "c", "a"), order(2))
        assertEquals(listOf("c", "a", "b"), order(0))

        runBlocking(Dispatchers.IO) {
            // Pages start at 1: page 1 of size 2 holds the first two by collect time, and page 2
            // holds the remaining one.
            assertEquals(listOf("a", "c"), dao.pageByLatestCollect(1, 2).map { it.albumId })
            assertEquals(listOf("b"), dao.pageByLatestCollect(2, 2).map { it.albumId })
        }
    }

    @Test
    fun collectingCopiesTheFurthestProgressWhenThereIsOne(): Unit = runBlocking {
        val album = AlbumDetailInfo(id = "a1", title = "星河")
        assertTrue(repository.collectAlbum(album).single())
        // With no progress rows yet, the shelf row starts at track index 0.
        assertEquals(0, withContext(Dispatchers.IO) { DbContext.current.bookshelf().get("a1")!!.trackIndex })

        withContext(Dispatchers.IO) {
            // Track 4 was played at time 200 and track 2 later, at time 300. The expected copy is
            // track 4, so the highest index wins, not the latest time.
            listOf(4 to 200L, 2 to 300L).forEach { (index, time) ->
                DbContext.current.playProgress().add(PlayProgressEntity().apply {
                    albumId = "a1"
                    trackId = "t$index"
                    trackIndex = index
                    this.time = time
                })
            }
        }
        // Collecting an already collected album still succeeds and refreshes the row from the
        // progress.
        assertTrue(repository.collectAlbum(album).single())
        val row = withContext(Dispatchers.IO) { DbContext.current.bookshelf().get("a1")!! }
        assertEquals(4, row.trackIndex)
        // The read time copied is the chosen track's own time, 200, not the newer 300.
        assertEquals(200L, row.lastReadTime)
        assertTrue(repository.cancelCollect("a1").single())
        assertEquals(false, repository.checkAlbumCollect("a1").single())
    }
}

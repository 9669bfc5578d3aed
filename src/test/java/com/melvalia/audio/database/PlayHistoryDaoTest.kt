/*
 * Checks the play history filters by calendar day in the system time zone: today, yesterday,
 * before yesterday, or all. Each is ordered newest first, and the DAO pages start at 1. Rows sit
 * exactly on and just beside the midnight bounds, so each bound's inclusiveness is pinned down.
 */
package com.melvalia.audio.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.repositories.AlbumRepository
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayHistoryDaoTest {
    private val repository = AlbumRepository()

    @Before
    fun setUp() {
        DbContext.init(ApplicationProvider.getApplicationContext<Application>())
        runBlocking(Dispatchers.IO) { DbContext.current.clearAllTables() }
    }

    /**
     * Returns midnight at the start of the local day that is daysAgo days back, in epoch
     * milliseconds.
     */
    private fun startOfDay(daysAgo: Long) =
        LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    private fun filtered(type: Int) = runBlocking {
        repository.loadPlayHistoryEntities(type).single()!!.map { it.albumId }
    }

    @Test
    fun historyIsSplitByDayNewestFirstAndPagedFromOne() {
        // The pairs straddle each midnight by one millisecond. "today" sits exactly on today's
        // start, and "yesterdayLast" is 1 ms before it. "yesterdayStart" sits on yesterday's
        // start, and "older" is 1 ms before that.
        val listened = mapOf(
            "today" to startOfDay(0),
            "now" to System.currentTimeMillis(),
            "yesterdayStart" to startOfDay(1),
            "yesterdayLast" to startOfDay(0) - 1,
            "older" to startOfDay(1) - 1,
            "oldest" to startOfDay(5)
        )
        runBlocking(Dispatchers.IO) {
            listened.forEach { (id, at) ->
                DbContext.current.playHistory().add(PlayHistoryEntity().apply {
                    albumId = id
                    time = at
                })
            }
        }

        // Types 1, 2 and 3 are today, yesterday and earlier. Type 0 keeps every row. The row
        // stamped exactly at midnight counts as that day.
        assertEquals(listOf("now", "today"), filtered(1))
        assertEquals(listOf("yesterdayLast", "yesterdayStart"), filtered(2))
        assertEquals(listOf("older", "oldest"), filtered(3))
        assertEquals(listOf("now", "today", "yesterdayLast", "yesterdayStart", "older", "oldest"), filtered(0))

        runBlocking(Dispatchers.IO) {
            val dao = DbContext.current.playHistory()
            // The newest-first list is now, today, yesterdayLast, yesterdayStart, older, oldest,
            // so page 2 of size 2 is its third and fourth rows.
            assertEquals(listOf("yesterdayLast", "yesterdayStart"), dao.pageByAll(2, 2).map { it.albumId })
            // Four rows fall before today's start, and page 2 of size 2 holds the last two.
            assertEquals(listOf("older", "oldest"), dao.pageByTimeBefore(startOfDay(0), 2, 2).map { it.albumId })
            // Only "now" is returned. The row stamped exactly at the bound is left out, so this
            // query is strictly after, unlike the type 1 filter above.
            assertEquals(listOf("now"), dao.pageByTimeAfter(startOfDay(0), 1, 5).map { it.albumId })
        }
    }
}

/*
 * Loads play history for Paging in pages of 15, keyed by a page number starting at 1, under a time
 * filter fixed at construction. Filters 1 and 2 bound the query to today's or yesterday's local
 * day, filter 3 queries relative to the start of yesterday, and any other value calls pageByAll.
 * The bounds are epoch milliseconds in the system time zone and are recomputed on every load. Page
 * keys follow the same rules as in the bookshelf source.
 */
package com.melvalia.audio.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.PlayHistoryEntity
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayHistorySource(private val filterType: Int) : PagingSource<Int, PlayHistoryEntity>() {
    override fun getRefreshKey(state: PagingState<Int, PlayHistoryEntity>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PlayHistoryEntity> {
        return withContext(Dispatchers.IO) {
            try {
                // A null key, which comes on the first load and after any refresh because
                // getRefreshKey returns null, starts at page 1.
                val nextPageNumber = params.key ?: 1
                val list = when (filterType) {
                    1 -> {
                        // 今天
                        val todayStart = LocalDateTime.now().with(LocalTime.MIN)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        // LocalTime.MAX is 23:59:59.999999999, and toEpochMilli truncates it, so
                        // the end bound lands on the day's last millisecond.
                        val todayEnd = LocalDateTime.now().with(LocalTime.MAX)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        DbContext.current.playHistory()
                            .pageByTimeFilter(todayStart, todayEnd, nextPageNumber, 15)
                    }
                    2 -> {
                        // 昨天
                        val yesterdayStart = LocalDateTime.now().minusDays(1).with(LocalTime.MIN)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        val yesterdayEnd = LocalDateTime.now().minusDays(1).with(LocalTime.MAX)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        DbContext.current.playHistory()
                            .pageByTimeFilter(yesterdayStart, yesterdayEnd, nextPageNumber, 15)
                    }
                    3 -> {
                        val yesterdayStart = LocalDateTime.now().minusDays(1).with(LocalTime.MIN)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        // Ends at the start of yesterday, so it holds the days before filter 2's.
                        DbContext.current.playHistory().pageByTimeBefore(yesterdayStart, nextPageNumber, 15)
                    }
                    else -> {
                        DbContext.current.playHistory().pageByAll(nextPageNumber, 15)
                    }
                }
                LoadResult.Page(
                    data = list,
                    prevKey = if (nextPageNumber == 1) null else nextPageNumber - 1,
                    nextKey = if (list.size >= 15) nextPageNumber + 1 else null
                )
            } catch (e: Exception) {
                // Any exception from the DAO or the time conversion becomes an Error result, which
                // Paging reports as LoadState.Error instead of failing the coroutine.
                LoadResult.Error(e)
            }
        }
    }
}

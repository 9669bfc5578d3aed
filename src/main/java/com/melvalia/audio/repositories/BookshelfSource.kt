/*
 * Loads bookshelf entries for Paging in pages of 15, keyed by a page number starting at 1.
 * orderType picks one of three DAO page queries, with any value other than 1 or 2 taking
 * pageByLatestRead, and each query runs on the IO dispatcher.
 */
package com.melvalia.audio.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.BookshelfEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookshelfSource(private val orderType: Int) : PagingSource<Int, BookshelfEntity>() {
    /**
     * Null makes every refresh reload from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BookshelfEntity>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BookshelfEntity> {
        return withContext(Dispatchers.IO) {
            try {
                val nextPageNumber = params.key ?: 1
                val list = when (orderType) {
                    1 -> DbContext.current.bookshelf().pageByLatestCollect(nextPageNumber, 15)
                    2 -> DbContext.current.bookshelf().pageByLatestUpdate(nextPageNumber, 15)
                    else -> DbContext.current.bookshelf().pageByLatestRead(nextPageNumber, 15)
                }
                // A full page hints that more rows follow: page 3 with 15 rows gives nextKey 4,
                // while page 3 with 9 rows gives null and ends appends.
                LoadResult.Page(
                    data = list,
                    prevKey = if (nextPageNumber == 1) null else nextPageNumber - 1,
                    nextKey = if (list.size >= 15) nextPageNumber + 1 else null
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }
}

package com.melvalia.audio.repositories

import androidx.paging.PagingSource
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchRepositoryTest {
    private val repository = SearchRepository()

    @Before
    fun setUp() {
        connectBackend()
    }

    private fun histories() = runBlocking {
        // The history is emitted once as a list, and only the keywords are compared.
        repository.loadSearchHistories({}, {}, {}).toList().single().map { it.keyword }
    }

    @Test
    fun historyKeepsTheLatestKeywordsOnceAndIsCleared() = runBlocking {
        // The history is cleared first because stored rows can outlast a test here.
        repository.clearSearchHistory().toList()
        listOf("三国", "星河", "相声", "三国").forEach {
            repository.saveSearchKeyword(it).toList()
            // Keeps the saves at least 2 ms apart, so the expected order does not depend on saves
            // in the same millisecond.
            Thread.sleep(2)
        }
        // The repeated 三国 appears once, first as the latest save, ahead of 相声 and then 星河.
        assertEquals(listOf("三国", "相声", "星河"), histories())

        assertEquals(listOf(true), repository.clearSearchHistory().toList())
        assertEquals(emptyList<String>(), histories())
    }

    @Test
    fun searchMatchesTitlesAndPeopleOnShelfOnly() = runBlocking {
        // "星河" is in a1's title and in the off-shelf a12's; "老白" announces a3, a5, a7, a9 and a10.
        val byTitle = SearchAlbumSource("星河").load(PagingSource.LoadParams.Refresh(null, 15, false)) as PagingSource.LoadResult.Page
        // a12 also matches but is off shelf, so only a1 comes back, and one page holds it all.
        assertEquals(listOf("a1"), byTitle.data.map { it.albumId })
        assertNull(byTitle.nextKey)

        val byAnnouncer = SearchAlbumSource("老白").load(PagingSource.LoadParams.Refresh(null, 15, false)) as PagingSource.LoadResult.Page
        // All five albums that 老白 announces, in the order the backend returns them, with no
        // further page.
        assertEquals(listOf("a9", "a7", "a10", "a5", "a3"), byAnnouncer.data.map { it.albumId })
        assertNull(byAnnouncer.nextKey)

        val associates = repository.loadAssociates("星", {}, {}, {}).toList().single()
        // The typed part of each suggestion is wrapped in word tags.
        assertEquals(listOf("<word>星</word>河剑主"), associates.map { it.key })
    }
}

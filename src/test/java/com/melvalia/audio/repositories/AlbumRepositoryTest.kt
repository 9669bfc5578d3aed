package com.melvalia.audio.repositories

import androidx.paging.PagingSource
import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.settings.save
import java.net.ServerSocket
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlbumRepositoryTest {
    private val repository = AlbumRepository()
    /**
     * Collects the messages passed to onError.
     */
    private val errors = mutableListOf<String>()

    @Before
    fun setUp() {
        connectBackend()
    }

    private fun detail(albumId: String) = runBlocking {
        // toList gathers every emission: a success gives one detail, and a failure gives none and
        // adds the message to errors.
        repository.loadAlbumDetail(albumId, {}, {}, { errors += it }).toList()
    }

    @Test
    fun albumDetailComesFromTheBackend() {
        val detail = detail("a2").single()
        assertEquals("山海异闻录", detail.title)
        assertEquals(listOf("云间", "青禾"), detail.announcers.map { it.announcerName })
        assertEquals(5, detail.trackCount)
        assertEquals("山海异闻录 第5集", detail.latestTrackTitle)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun errorAnswerReachesOnErrorWithTheBackendsMessage() {
        // No detail is emitted, and the backend's own message is passed on.
        assertTrue(detail("missing").isEmpty())
        assertEquals(listOf("专辑不存在"), errors)
    }

    @Test
    fun unreachableBackendIsANetworkError() {
        // Binds a free port and closes it at once, so connecting there is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        AddressSetting.current.apiServer.save("http://127.0.0.1:$closedPort/")
        assertTrue(detail("a2").isEmpty())
        assertEquals(listOf("网络出错请重试！"), errors)
    }

    @Test
    fun updateListPagesUntilTheBackendHasNoMore() = runBlocking {
        val source = UpdateAlbumSource()
        // A refresh with a null key loads page 1, so there is no prevKey and the nextKey is 2.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 15, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("a1", "a4", "a3", "a8", "a10"), first.data.map { it.id })
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)
        // 11 albums on shelf, 5 a page: the third page is the last.
        val last = source.load(PagingSource.LoadParams.Append(3, 15, false)) as PagingSource.LoadResult.Page
        assertEquals(1, last.data.size)
        assertEquals(2, last.prevKey)
        assertNull(last.nextKey)
    }

    @Test
    fun unknownCategoryPageIsAnError() = runBlocking {
        val result = AlbumByCategorySource("nope").load(PagingSource.LoadParams.Refresh(null, 15, false))
        // The backend's error message becomes the throwable of a LoadResult.Error.
        assertEquals("分类不存在", (result as PagingSource.LoadResult.Error).throwable.message)
    }
}

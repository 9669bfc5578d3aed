/*
 * Checks the bookshelf page view model over three shelved albums: its three sort orders, selection
 * and batch removal in edit mode, the background update check against the backend, and jumping
 * from an album into playback. setUp clears the tables and writes rows with chosen collect, update
 * and read times before the view model is built, so its first load already sees them. shown
 * switches the order, waits until the state reports that order together with a list, and returns
 * the album ids.
 */
package com.melvalia.audio.ui.screens.bookshelf

import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.BookshelfEntity
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.repositories.AlbumRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.ui.screens.bookshelf.pages.BookshelfPageAction
import com.melvalia.audio.ui.screens.bookshelf.pages.BookshelfPageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookshelfPageViewModelTest {
    private lateinit var viewModel: BookshelfPageViewModel
    private val state get() = viewModel.uiState.value

    @Before
    fun setUp() {
        val context = connectBackend()
        runBlocking(Dispatchers.IO) {
            DbContext.current.clearAllTables()
            // a1 was collected first, a4 read last, a2 updated last; a1 and a4 are behind the backend
            shelve("a1", collect = 1, update = 10, read = 20, tracks = 1)
            shelve("a4", collect = 2, update = 5, read = 30, tracks = 1)
            // Long.MAX_VALUE makes a2 the latest updated album under order 2, and no backend time
            // can be later than it.
            shelve("a2", collect = 3, update = Long.MAX_VALUE, read = 10, tracks = 5)
        }
        viewModel = BookshelfPageViewModel(context, AlbumRepository())
    }

    /**
     * This runs inside setUp's IO block. The title is set to the id because the tests only read
     * album ids.
     */
    private fun shelve(id: String, collect: Long, update: Long, read: Long, tracks: Int) =
        DbContext.current.bookshelf().add(BookshelfEntity().apply {
            albumId = id
            title = id
            collectTime = collect
            lastUpdateTime = update
            lastReadTime = read
            trackCount = tracks
        })

    private fun shown(orderType: Int): List<String> {
        viewModel.dispatch(BookshelfPageAction.SelectType(orderType))
        // Requiring the matching orderType as well as a non-null list keeps the wait from
        // returning the list of the previous order.
        idleUntil { state.orderType == orderType && state.bookshelfEntities != null }
        return state.bookshelfEntities!!.map { it.albumId }
    }

    @Test
    fun eachOrderListsTheShelfByItsTime() {
        // Order 0 sorts by read time, latest first: a4 at 30, a1 at 20, a2 at 10.
        assertEquals(listOf("a4", "a1", "a2"), shown(0))
        // Order 1 sorts by collect time, latest first: a2 at 3, a4 at 2, a1 at 1.
        assertEquals(listOf("a2", "a4", "a1"), shown(1))
        // The same before and after the background update check
        assertEquals(listOf("a2", "a1", "a4"), shown(2))
    }

    @Test
    fun editModeSelectsAndRemovesTheChosenAlbums() {
        shown(0)
        viewModel.dispatch(BookshelfPageAction.EnableEditMode)
        viewModel.dispatch(BookshelfPageAction.SelectedAlbum("a1"))
        viewModel.dispatch(BookshelfPageAction.SelectedAlbum("a2"))
        // Selecting and then unselecting a2 leaves only a1 and a4, and selectedCount follows the
        // size of that set.
        viewModel.dispatch(BookshelfPageAction.UnselectedAlbum("a2"))
        viewModel.dispatch(BookshelfPageAction.SelectedAlbum("a4"))
        // There is no wait here, because the test expects selection actions to update uiState
        // within dispatch.
        assertEquals(setOf("a1", "a4"), state.selectedAlbumIds)
        assertEquals(2, state.selectedCount)

        // toSet passes a separate set, so the removal works on the ids chosen at this moment.
        viewModel.dispatch(BookshelfPageAction.BatchCancelCollectAlbum(state.selectedAlbumIds.toSet()))
        // Leaving edit mode marks the end of the batch removal. After it only a2 is left and the
        // selection is empty.
        idleUntil { !state.isEditMode }
        assertEquals(listOf("a2"), state.bookshelfEntities!!.map { it.albumId })
        assertEquals(0, state.selectedCount)
        assertTrue(state.selectedAlbumIds.isEmpty())
    }

    @Test
    fun collectedAlbumsAreBroughtUpToTheBackendsLatestTrack() {
        shown(0)
        // The check runs in the background: a1 and a4 have more tracks on the backend than shelved
        idleUntil { state.bookshelfEntities!!.first { it.albumId == "a1" }.trackCount == 6 }
        val a1 = state.bookshelfEntities!!.first { it.albumId == "a1" }
        // The same check also fills in latestTrackTitle from the backend.
        assertEquals("星河剑主 第6集", a1.latestTrackTitle)
        // a2's shelved time is not older than the backend's, so it is left as it was
        assertEquals(Long.MAX_VALUE, state.bookshelfEntities!!.first { it.albumId == "a2" }.lastUpdateTime)
    }

    @Test
    fun tappingAnAlbumPlaysItFromItsTrack() {
        // jumping turns true within dispatch, before the album loads. jumpFlag turns true once
        // playback of a2 has been set up.
        viewModel.dispatch(BookshelfPageAction.JumpAlbumTrack("a2", 3))
        assertTrue(state.jumping)
        idleUntil { state.jumpFlag }
        assertFalse(state.jumping)
        assertEquals("a2", MediaPlayerManager.currentAlbumDetailInfo!!.id)
        assertEquals(3, MediaPlayerManager.currentAlbumTrackInfo!!.sort)

        // RefreshJumpFlag resets the flag within dispatch, so the next jump starts from false.
        viewModel.dispatch(BookshelfPageAction.RefreshJumpFlag)
        assertFalse(state.jumpFlag)
        // An unknown album id ends the jump with jumping back to false and jumpFlag still false.
        viewModel.dispatch(BookshelfPageAction.JumpAlbumTrack("missing", 0))
        idleUntil { !state.jumping }
        assertFalse(state.jumpFlag)
    }
}

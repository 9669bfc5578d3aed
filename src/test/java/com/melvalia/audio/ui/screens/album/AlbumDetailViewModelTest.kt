/*
 * Checks the album detail view model against the backend and the local database: loading an
 * album's detail and track list, flagging an off-shelf album, collecting and uncollecting it, and
 * turning the last play history into a resume line and a playback start. Each test starts from
 * cleared tables and a fresh view model. Actions go through dispatch, and results are awaited by
 * polling uiState with idleUntil.
 */
package com.melvalia.audio.ui.screens.album

import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.repositories.AlbumRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.idleUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlbumDetailViewModelTest {
    private lateinit var viewModel: AlbumDetailViewModel
    /**
     * The getter reads uiState anew on each access, so the lambdas given to idleUntil see the
     * latest state and not a value captured once.
     */
    private val state get() = viewModel.uiState.value

    @Before
    fun setUp() {
        val context = connectBackend()
        // The tables are cleared on the IO dispatcher so that no shelved album or play history
        // from an earlier test leaks into this one.
        runBlocking(Dispatchers.IO) { DbContext.current.clearAllTables() }
        viewModel = AlbumDetailViewModel(context, AlbumRepository())
    }

    /**
     * Both loads are dispatched before the wait, and the wait ends only once both fields are
     * non-null, whichever arrives first.
     */
    private fun load(albumId: String) {
        viewModel.dispatch(AlbumDetailAction.LoadAlbumDetail(albumId))
        viewModel.dispatch(AlbumDetailAction.LoadAlbumTrackList(albumId))
        idleUntil { state.albumDetailInfo != null && state.albumTracks != null }
    }

    @Test
    fun detailAndTracksLoadAndAnOffShelfAlbumIsFlagged() {
        load("a2")
        assertEquals("山海异闻录", state.albumDetailInfo!!.title)
        // Album a2 has five tracks, listed with sort 0 to 4 in order.
        assertEquals(listOf(0, 1, 2, 3, 4), state.albumTracks!!.map { it.sort })
        assertFalse(state.offShelf)

        viewModel.dispatch(AlbumDetailAction.LoadAlbumDetail("a12"))
        // The wait is on the id and not on non-null, because a2's detail stays in state until
        // a12's arrives.
        idleUntil { state.albumDetailInfo!!.id == "a12" }
        assertTrue(state.offShelf)
    }

    @Test
    fun collectingPutsTheAlbumOnTheShelfAndCancellingTakesItOff() {
        load("a2")
        viewModel.dispatch(AlbumDetailAction.CollectAlbum(state.albumDetailInfo!!))
        idleUntil { state.isCollected }

        // A screen opened later finds it collected
        val reopened = AlbumDetailViewModel(connectBackend(), AlbumRepository())
        reopened.dispatch(AlbumDetailAction.CheckCollect("a2"))
        idleUntil { reopened.uiState.value.isCollected }

        viewModel.dispatch(AlbumDetailAction.CancelCollectAlbum("a2"))
        idleUntil { !state.isCollected }
        // Cancelling removes the bookshelf row itself, not just the isCollected flag in uiState.
        assertNull(runBlocking(Dispatchers.IO) { DbContext.current.bookshelf().get("a2") })
    }

    @Test
    fun lastPlayHistoryGivesTheResumeLineAndPlayStartsThere() {
        runBlocking(Dispatchers.IO) {
            // The row holds trackIndex 3 with lastTrackId a2-4 and a title. The test expects
            // LoadLastPlayHistory to carry the index and title from this row into state unchanged.
            DbContext.current.playHistory().add(PlayHistoryEntity().apply {
                albumId = "a2"
                trackIndex = 3
                lastTrackId = "a2-4"
                lastTrackTitle = "山海异闻录 第4集"
                time = System.currentTimeMillis()
            })
        }
        load("a2")
        viewModel.dispatch(AlbumDetailAction.LoadLastPlayHistory("a2"))
        // trackIndex stays null until the history has been read, so it is the field to wait on.
        idleUntil { state.trackIndex != null }
        assertEquals("山海异闻录 第4集", state.trackTitle)
        assertEquals(3, state.trackIndex)

        // Playing from index 3 is expected to make the track with sort 3 current, so for a2 index
        // and sort line up.
        viewModel.dispatch(AlbumDetailAction.PlayAlbumTrack(state.albumDetailInfo!!, state.albumTracks!!, state.trackIndex!!))
        // MediaPlayerManager is shared global state, so its current album is checked only after
        // the wait and not assumed from the dispatch.
        idleUntil { MediaPlayerManager.currentAlbumTrackInfo?.sort == 3 }
        assertEquals("a2", MediaPlayerManager.currentAlbumDetailInfo!!.id)
    }
}

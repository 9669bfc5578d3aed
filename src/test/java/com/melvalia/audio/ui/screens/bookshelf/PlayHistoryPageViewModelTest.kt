/*
 * Checks the play history page view model: four filters split history by day, edit mode deletes
 * the selected entries, and a tap starts playback at a given track. setUp stores three rows timed
 * now, just after the start of yesterday, and at the start of three days ago. Each row therefore
 * falls under one of filters 1, 2 and 3, while filter 0 lists all three. shown switches the filter
 * and waits for the matching list.
 */
package com.melvalia.audio.ui.screens.bookshelf

import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.repositories.AlbumRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.ui.screens.bookshelf.pages.PlayHistoryPageAction
import com.melvalia.audio.ui.screens.bookshelf.pages.PlayHistoryPageViewModel
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayHistoryPageViewModelTest {
    private lateinit var viewModel: PlayHistoryPageViewModel
    private val state get() = viewModel.uiState.value

    /**
     * Gives midnight daysAgo days before today in the system time zone, as epoch milliseconds; a
     * daysAgo of 0 gives the start of today.
     */
    private fun startOfDay(daysAgo: Long) =
        LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Before
    fun setUp() {
        val context = connectBackend()
        runBlocking(Dispatchers.IO) {
            DbContext.current.clearAllTables()
            // a4 sits one millisecond after yesterday's start, just inside yesterday. a7 sits
            // exactly on the start of three days ago.
            mapOf("a1" to System.currentTimeMillis(), "a4" to startOfDay(1) + 1, "a7" to startOfDay(3)).forEach { (id, at) ->
                DbContext.current.playHistory().add(PlayHistoryEntity().apply {
                    albumId = id
                    time = at
                })
            }
        }
        viewModel = PlayHistoryPageViewModel(context, AlbumRepository())
    }

    private fun shown(filterType: Int): List<String> {
        viewModel.dispatch(PlayHistoryPageAction.SelectType(filterType))
        // Requiring the matching filterType as well as a list keeps the wait from returning the
        // list of the previous filter.
        idleUntil { state.filterType == filterType && state.playHistoryEntities != null }
        return state.playHistoryEntities!!.map { it.albumId }
    }

    @Test
    fun filtersShowTodayYesterdayAndEarlierApart() {
        assertEquals(listOf("a1", "a4", "a7"), shown(0))
        viewModel.dispatch(PlayHistoryPageAction.SelectedAlbum("a1"))
        assertEquals(listOf("a1"), shown(1))
        // A new filter drops the selection
        assertEquals(0, state.selectedCount)
        // Filter 2 holds only yesterday's a4, and filter 3 only the older a7.
        assertEquals(listOf("a4"), shown(2))
        assertEquals(listOf("a7"), shown(3))
    }

    @Test
    fun editModeDeletesTheChosenHistory() {
        shown(0)
        viewModel.dispatch(PlayHistoryPageAction.EnableEditMode)
        viewModel.dispatch(PlayHistoryPageAction.SelectedAlbum("a1"))
        viewModel.dispatch(PlayHistoryPageAction.SelectedAlbum("a7"))
        // The selection shows in state right after dispatch, with no wait.
        assertEquals(setOf("a1", "a7"), state.selectedAlbumIds)

        viewModel.dispatch(PlayHistoryPageAction.BatchDeleteAlbum(state.selectedAlbumIds.toSet()))
        // Leaving edit mode marks the deletion as done, and a4, the one row not selected, is all
        // that remains.
        idleUntil { !state.isEditMode }
        assertEquals(listOf("a4"), state.playHistoryEntities!!.map { it.albumId })
        assertEquals(0, state.selectedCount)
    }

    @Test
    fun tappingAHistoryPlaysItFromItsTrack() {
        // a7 has a history row, and index 2 is expected to become the current track with sort 2.
        viewModel.dispatch(PlayHistoryPageAction.JumpAlbumTrack("a7", 2))
        idleUntil { state.jumpFlag }
        // By the time jumpFlag is true, jumping has already gone back to false.
        assertFalse(state.jumping)
        assertEquals("a7", MediaPlayerManager.currentAlbumDetailInfo!!.id)
        assertEquals(2, MediaPlayerManager.currentAlbumTrackInfo!!.sort)
    }
}

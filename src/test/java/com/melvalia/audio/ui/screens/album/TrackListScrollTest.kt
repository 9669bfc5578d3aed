/*
 * Checks the track list's scroll helpers using a LazyColumn of ten rows that is only one row tall,
 * so firstVisibleItemIndex tells exactly which row a helper brought into view. showList sets the
 * content and captures its list state and coroutine scope. jump launches a helper in that scope,
 * waits for Compose to go idle and reads the first visible index. scrollToCurrentTrack is checked
 * with both values of its order flag, and scrollToTop and scrollToBottom at the two ends.
 */
package com.melvalia.audio.ui.screens.album

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.ui.screens.composeRule
import com.melvalia.audio.ui.screens.album.pages.scrollToBottom
import com.melvalia.audio.ui.screens.album.pages.scrollToCurrentTrack
import com.melvalia.audio.ui.screens.album.pages.scrollToTop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The jumps of the 目录 list: the current track lands on its own row in either order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackListScrollTest {
    @get:Rule
    val compose = composeRule()

    /**
     * Ten tracks whose sort equals their index, so in ascending order a sort value also names its
     * row.
     */
    private val tracks = (0 until 10).map { AlbumTrackInfo(id = "t$it", sort = it, title = "第${it + 1}集") }
    private lateinit var listState: LazyListState
    private lateinit var scope: CoroutineScope

    @Before
    fun showList() {
        compose.setContent {
            // Both are assigned only inside composition, so jump can only be used after showList
            // has set the content.
            listState = rememberLazyListState()
            scope = rememberCoroutineScope()
            // One row fits the list, so the row scrolled to is the first one shown
            LazyColumn(modifier = Modifier.height(40.dp), state = listState) {
                items(tracks) { Box(Modifier.height(40.dp)) }
            }
        }
    }

    private fun jump(block: suspend () -> Unit): Int {
        // The helper is launched in the composition's own scope. waitForIdle lets the scroll
        // finish before the index is read on the UI thread.
        compose.runOnIdle { scope.launch { block() } }
        compose.waitForIdle()
        return compose.runOnIdle { listState.firstVisibleItemIndex }
    }

    @Test
    fun currentTrackIsReachedInBothOrders() {
        // Passing mutableStateOf(true) puts track 2 at row 2, which is the ascending case.
        assertEquals(2, jump { scrollToCurrentTrack(listState, 2, tracks, mutableStateOf(true)) })
        // Descending shows track i at row size - 1 - i
        assertEquals(7, jump { scrollToCurrentTrack(listState, 2, tracks, mutableStateOf(false)) })
        // In descending order track 9 lands on row 10 - 1 - 9 = 0, the top.
        assertEquals(0, jump { scrollToCurrentTrack(listState, 9, tracks, mutableStateOf(false)) })
    }

    @Test
    fun topAndBottomJumps() {
        // With ten rows and room for only one, the bottom jump shows the last index, 9.
        assertEquals(9, jump { scrollToBottom(listState, tracks) })
        assertEquals(0, jump { scrollToTop(listState) })
    }
}

/*
 * Runs the search view model against the test backend and a SearchRepository. It checks hot
 * keywords and hot albums, a search that records its keyword in the history, and typing that swaps
 * the results for suggestions. Each action is dispatched and the test then waits on state, because
 * results arrive later. Assertions made right after a dispatch, with no wait, show which state
 * changes happen at once.
 */
package com.melvalia.audio.ui.screens.search

import com.melvalia.audio.models.AssociateRelationType
import com.melvalia.audio.repositories.SearchRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.ui.screens.firstPageItems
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
class SearchViewModelTest {
    private lateinit var viewModel: SearchViewModel

    @Before
    fun setUp() {
        val context = connectBackend()
        // History is cleared before each test by collecting the flow to its end, so
        // searchHistoryCount starts at 0 and the counts below are exact.
        runBlocking { SearchRepository().clearSearchHistory().toList() }
        viewModel = SearchViewModel(context, SearchRepository())
    }

    /**
     * This is a getter, so every read sees the model's current state rather than a value taken
     * once.
     */
    private val state get() = viewModel.uiState.value

    @Test
    fun openingLoadsHotKeywordsAndHotAlbums() {
        viewModel.dispatch(SearchAction.LoadHotSearchKeyword)
        viewModel.dispatch(SearchAction.LoadHotSearchAlbums)
        idleUntil { state.hotSearchKeywords.isNotEmpty() && state.hotSearchAlbums.isNotEmpty() }
        assertEquals(listOf("星河", "三国", "疑案", "相声", "长安"), state.hotSearchKeywords)
        assertEquals("a9", state.hotSearchAlbums.first().albumId)
    }

    @Test
    fun searchSavesTheKeywordAndShowsItsResults() {
        viewModel.dispatch(SearchAction.Search("老白"))
        // Waits for both the results and the saved keyword, since they can arrive at different
        // times.
        idleUntil { state.searchAlbums != null && state.searchHistoryCount == 1 }
        assertEquals("老白", state.keyword)
        assertEquals(listOf("老白"), state.searchHistories.map { it.keyword })
        assertEquals(listOf("a9", "a7", "a10", "a5", "a3"), state.searchAlbums!!.firstPageItems().map { it.albumId })

        viewModel.dispatch(SearchAction.ClearSearchHistory)
        idleUntil { state.searchHistoryCount == 0 }
        assertTrue(state.searchHistories.isEmpty())
    }

    @Test
    fun typingSuggestsAlbumsAndAnnouncersAndDropsTheResults() {
        viewModel.dispatch(SearchAction.Search("星河"))
        idleUntil { state.searchAlbums != null }

        viewModel.dispatch(SearchAction.InputKeyword("云"))
        // Typing drops the previous results at once, while the suggestions come later.
        assertNull(state.searchAlbums)
        idleUntil { state.associates.isNotEmpty() }
        // "大宋风云" opens its album, "云间" the announcer's albums
        assertEquals(listOf(AssociateRelationType.ALBUM, AssociateRelationType.ANNOUNCER), state.associates.map { it.relationType })
        assertEquals(listOf("a8", "n1"), state.associates.map { it.relationId })

        viewModel.dispatch(SearchAction.InputKeyword(""))
        // An empty keyword clears the suggestions right away, with no wait.
        assertTrue(state.associates.isEmpty())
    }
}

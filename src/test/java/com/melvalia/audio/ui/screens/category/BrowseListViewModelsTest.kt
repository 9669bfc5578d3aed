/*
 * Checks that each browsing view model pages the albums the backend holds for a category, tag or
 * announcer id. Every list is read through firstPageItems, which collects the paged flow held in
 * uiState, so only the ids of the first page are compared. CategoryViewModel loads its tabs
 * without any action. The page view models get their flow from a dispatched action, and the test
 * reads it straight after dispatch.
 */
package com.melvalia.audio.ui.screens.category

import com.melvalia.audio.repositories.AlbumRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.album.pages.LikeAlbumAction
import com.melvalia.audio.ui.screens.album.pages.LikeAlbumPageViewModel
import com.melvalia.audio.ui.screens.announcer.AnnouncerAlbumAction
import com.melvalia.audio.ui.screens.announcer.AnnouncerAlbumPageViewModel
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.ui.screens.category.pages.CategoryPageAction
import com.melvalia.audio.ui.screens.category.pages.CategoryPageViewModel
import com.melvalia.audio.ui.screens.firstPageItems
import com.melvalia.audio.ui.screens.tag.TagAlbumAction
import com.melvalia.audio.ui.screens.tag.TagAlbumPageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The album lists behind the category tabs, tag and announcer pages and 找相似.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowseListViewModelsTest {

    @Test
    fun categoryTabsComeFromTheBackendAndEachPagesItsAlbums() {
        val viewModel = CategoryViewModel(connectBackend(), AlbumRepository())
        // No action is dispatched, so the test only waits for the categories to appear.
        idleUntil { viewModel.uiState.value.categories != null }
        assertEquals(listOf("玄幻", "悬疑", "历史", "相声"), viewModel.uiState.value.categories!!.map { it.categoryName })

        // The page view model reuses the category view model's repository instead of creating a
        // new one.
        val page = CategoryPageViewModel("c4", viewModel.albumRepository)
        page.dispatch(CategoryPageAction.LoadCategoryAlbums("c4"))
        // There is no idleUntil before reading categoryAlbums: the flow must already be in uiState
        // when dispatch returns, and firstPageItems waits for the data.
        assertEquals(listOf("a10", "a11"), page.uiState.value.categoryAlbums!!.firstPageItems().map { it.id })
    }

    @Test
    fun tagAndAnnouncerPagesListTheirAlbums() {
        val context = connectBackend()
        val tag = TagAlbumPageViewModel(context, AlbumRepository())
        tag.dispatch(TagAlbumAction.LoadAlbums("t3"))
        // Tag t3 pages a4 to a6, and announcer n4 pages a4 and a5.
        assertEquals(listOf("a4", "a5", "a6"), tag.uiState.value.albums!!.firstPageItems().map { it.id })

        val announcer = AnnouncerAlbumPageViewModel(context, AlbumRepository())
        announcer.dispatch(AnnouncerAlbumAction.LoadAlbums("n4"))
        assertEquals(listOf("a4", "a5"), announcer.uiState.value.albums!!.firstPageItems().map { it.id })
    }

    @Test
    fun similarAlbumsComeByTagAndByCategory() {
        val viewModel = LikeAlbumPageViewModel(connectBackend(), AlbumRepository())
        // Both lists load on one view model and are kept in separate state fields, so neither load
        // replaces the other.
        viewModel.dispatch(LikeAlbumAction.LoadTagAlbums("t5"))
        viewModel.dispatch(LikeAlbumAction.LoadCategoryAlbums("c3"))
        assertEquals(listOf("a10", "a11"), viewModel.uiState.value.tagAlbums!!.firstPageItems().map { it.id })
        assertEquals(listOf("a7", "a8", "a9"), viewModel.uiState.value.categoryAlbums!!.firstPageItems().map { it.id })
    }
}

/*
 * Checks the homepage view models against the backend: the search bar's hot keywords, the
 * recommend tab's banners and groups, and the paged albums of the update tab. The hot keywords
 * need a dispatched action, while HomeViewModel and UpdateViewModel fill their state when they are
 * constructed.
 */
package com.melvalia.audio.ui.screens.homepage

import com.melvalia.audio.models.BannerRelationTypes
import com.melvalia.audio.repositories.AlbumRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.ui.screens.firstPageItems
import com.melvalia.audio.ui.screens.homepage.pages.HomeViewModel
import com.melvalia.audio.ui.screens.homepage.pages.UpdateViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomepageViewModelsTest {

    @Test
    fun homepageLoadsTheHotKeywordsOfItsSearchBar() {
        val viewModel = HomepageViewModel(connectBackend())
        viewModel.dispatch(HomepageAction.LoadHotSearchKeyword)
        idleUntil { viewModel.uiState.value.hotSearchKeywords.isNotEmpty() }
        assertEquals("星河", viewModel.uiState.value.hotSearchKeywords.first())
    }

    @Test
    fun recommendTabLoadsBannersAndGroupsOnItsOwn() {
        val viewModel = HomeViewModel(connectBackend(), AlbumRepository())
        // No action is dispatched. The wait needs both lists non-empty because they may arrive
        // separately.
        idleUntil { viewModel.uiState.value.banners.isNotEmpty() && viewModel.uiState.value.groups.isNotEmpty() }
        val banners = viewModel.uiState.value.banners
        // The two album banners come first and the H5_IN banner comes last.
        assertEquals(listOf(BannerRelationTypes.ALBUM, BannerRelationTypes.ALBUM, BannerRelationTypes.H5_IN), banners.map { it.relationType })
        assertEquals(listOf("热门推荐", "新书上架"), viewModel.uiState.value.groups.map { it.groupName })
    }

    @Test
    fun updateTabPagesTheLatestUpdatedAlbums() {
        val viewModel = UpdateViewModel(connectBackend(), AlbumRepository())
        val albums = viewModel.uiState.value.albums!!.firstPageItems()
        // The albums come in the order the backend pages them, not sorted by id.
        assertEquals(listOf("a1", "a4", "a3", "a8", "a10"), albums.map { it.id })
    }
}

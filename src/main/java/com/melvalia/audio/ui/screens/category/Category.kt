/*
 * Shows the category screen: a row of scrollable category tabs with a search icon, above a
 * horizontal pager with one page per category. Categories come from the view model's state flow,
 * and nothing below the column's background renders while that list is null. The tab row and the
 * pager share one pager state, so tapping a tab scrolls the pager, and the pager's current page
 * picks the selected tab. Each page gets its own page view model, built from the category id and
 * the screen model's album repository and kept in the UI state's map by id.
 */
package com.melvalia.audio.ui.screens.category

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.PagerTab
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.category.pages.CategoryPage
import com.melvalia.audio.ui.screens.category.pages.CategoryPageViewModel
import com.melvalia.audio.ui.theme.audioColors

import kotlinx.coroutines.launch

/**
 * bottomPadding is passed unchanged to every CategoryPage, while modifier applies only to the
 * outer column.
 */
@Composable
fun Category(
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 0.dp,
    model: CategoryViewModel = hiltViewModel()
){
    val controller = LocalNavController.current
    // Coroutine scope tied to this composition, needed because scrollToPage is a suspend call and
    // click handlers are not.
    val scope = rememberCoroutineScope()
    // Collecting the flow recomposes the screen whenever the view model emits a new UI state, for
    // example when the categories arrive.
    val uiState by model.uiState.collectAsState()
    // Status bar insets become padding, so the tabs start below the status bar while the
    // background still fills the area behind it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.categoryBackgroundColor)
            .padding(WindowInsets.statusBars.asPaddingValues())
    ) {
        val categories = uiState.categories

        if (categories != null) {
            // The page count lambda reads categories.size, so with an empty list the pager has
            // zero pages and the tab row has no tabs.
            val pagerState = rememberPagerState(initialPage = 0) {
                categories.size
            }

            HeightSpacer(10.dp)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The indicator and divider are empty and both colors are transparent, so PagerTab
                // alone draws the selected look; selectedTabIndex still keeps the selected tab
                // scrolled into view.
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier.weight(1f),
                    containerColor = Color.Transparent,
                    contentColor = Color.Transparent,
                    edgePadding = 0.dp,
                    indicator = {},
                    divider = {},
                ) {
                    categories.forEachIndexed { index, category ->
                        PagerTab(
                            modifier = Modifier.onClick {
                                scope.launch {
                                    // scrollToPage jumps without animation, and the resulting
                                    // change to currentPage updates selectedTabIndex above.
                                    pagerState.scrollToPage(index)
                                }
                            },
                            pagerState = pagerState,
                            page = index,
                            totalPage = pagerState.pageCount,
                            title = category.categoryName,
                            titleColorSelected = MaterialTheme.audioColors.primaryTextColor,
                            titleColorNotSelected = MaterialTheme.audioColors.secondaryTextColor,
                            titleMaxFontSize = 20.sp,
                            titleMinFontSize = 16.sp,
                            fontWeightSelected = FontWeight.Bold,
                            fontWeightNotSelected = FontWeight.Bold,
                        )
                    }
                }

                WidthSpacer(4.dp)

                // Tapping the icon navigates to the "search" route; no content description is set.
                Image(
                    painter = painterResource(R.drawable.ic_bookshelf_search),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .onClick { controller.navigate("search") }
                )
            }
            HeightSpacer(4.dp)
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { index ->
                val categoryId = categories[index].id
                // Page view models are created once per category and cached in the UI state
                if (!uiState.pageViewModels.containsKey(categoryId)) {
                    // The map is keyed by category id rather than page index, so lookups follow
                    // the category rather than its position in the pager.
                    uiState.pageViewModels[categoryId] = CategoryPageViewModel(
                        categoryId,
                        model.albumRepository
                    )
                }

                // The non-null assertion relies on the block just above, which adds an entry for
                // this id whenever none exists.
                CategoryPage(
                    categoryId = categories[index].id,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    viewModel = uiState.pageViewModels[categoryId]!!,
                    bottomPadding = bottomPadding
                )
            }
        }
    }
}

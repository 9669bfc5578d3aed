/*
 * Lays out the bookshelf tab as a status-bar-padded column, with a tab row and a search icon above
 * a two-page horizontal pager. One remembered PagerState drives all of it: the tab row reads its
 * current page as the selected tab, each tab reads it and scrolls it when tapped, and the pager
 * swipes it. Both pages receive the same state. The caller's bottom padding is passed through to
 * both pages untouched.
 */
package com.melvalia.audio.ui.screens.bookshelf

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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.PagerTab
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.bookshelf.pages.BookshelfPage
import com.melvalia.audio.ui.screens.bookshelf.pages.PlayHistoryPage
import com.melvalia.audio.ui.theme.audioColors
import kotlinx.coroutines.launch

/**
 * The bookshelf tab of the main screen: the collected albums (书架) and the play history (历史),
 * one page each; both pages get the pager state, so they offer editing only while it is settled.
 */
@Composable
fun Bookshelf(modifier: Modifier = Modifier, bottomPadding: Dp = 0.dp) {
    // Read from the composition local, whose default throws when no provider sits above this
    // screen.
    val controller = LocalNavController.current
    val scope = rememberCoroutineScope()
    // The pager state's lambda returns the size of this list, so the number of titles is also the
    // number of pages.
    val tabs = listOf("书架", "历史")
    val pagerState = rememberPagerState { tabs.size }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.bookshelfBackgroundColor)
            .padding(WindowInsets.statusBars.asPaddingValues())
    ) {
        HeightSpacer(10.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tab row's indicator and divider are empty lambdas and its colors are
            // transparent. The look of each tab is left to PagerTab, which gets the pager state,
            // its own page and the 16 to 20 sp title size range.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.weight(1f),
                containerColor = Color.Transparent,
                contentColor = Color.Transparent,
                edgePadding = 0.dp,
                indicator = {},
                divider = {},
            ) {
                tabs.forEachIndexed { index, title ->
                    PagerTab(
                        modifier = Modifier.onClick {
                            // scrollToPage is a suspend call, so it runs in the composition's
                            // coroutine scope; it jumps straight to the page without animating.
                            scope.launch { pagerState.scrollToPage(index) }
                        },
                        pagerState = pagerState,
                        page = index,
                        totalPage = pagerState.pageCount,
                        title = title,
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
            // Tapping opens the search route with no placeholder segment.
            Image(
                painter = painterResource(R.drawable.ic_bookshelf_search),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .onClick { controller.navigate("search") }
            )
        }
        HeightSpacer(4.dp)
        // Page 0 shows the collected albums and page 1 the play history; each page gets its 16dp
        // horizontal padding here and not from the pager.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            when (page) {
                0 -> BookshelfPage(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    pagerState = pagerState,
                    bottomPadding = bottomPadding
                )
                1 -> PlayHistoryPage(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    pagerState = pagerState,
                    bottomPadding = bottomPadding
                )
            }
        }
    }
}

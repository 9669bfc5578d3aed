/*
 * Builds the home screen as a column holding a search bar, a tab row and a two-page horizontal
 * pager. On first composition it asks the view model to load hot search keywords, and the
 * collected uiState hands them to the search bar. The tab row and the pager share one PagerState,
 * so tapping a tab and swiping a page move the same position. Search bar clicks navigate to the
 * search route, with or without an encoded keyword.
 */
package com.melvalia.audio.ui.screens.homepage

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.PagerTab
import com.melvalia.audio.ui.components.PagerTabIndicator
import com.melvalia.audio.ui.screens.homepage.components.SearchBar
import com.melvalia.audio.ui.screens.homepage.pages.Home
import com.melvalia.audio.ui.screens.homepage.pages.Update
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors
import kotlinx.coroutines.launch

/**
 * The caller's modifier goes to the inner Column, not the Scaffold, and bottomPadding is passed
 * unchanged to both pages.
 */
@Composable
fun Homepage(
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 0.dp,
    viewModel: HomepageViewModel = hiltViewModel()
) {
    val navController = LocalNavController.current
    // Collecting the flow as state makes this composable recompose whenever uiState emits, such as
    // when the hot keywords arrive.
    val state by viewModel.uiState.collectAsState()
    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(HomepageAction.LoadHotSearchKeyword)
    }
    val searchText = remember {
        mutableStateOf("")
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The gradient is applied before the system bar padding, so it paints under the status and
        // navigation bars while the content is inset away from them.
        Column(
            modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFFE8FFEF),
                            Color(0xFFF9F9F9),
                            Color(0xFFF9F9F9)
                        )
                    )
                )
                .padding(WindowInsets.systemBars.asPaddingValues()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(4.dp)
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SearchBar(
                    Modifier.fillMaxWidth(),
                    hotSearchKeyword = state.hotSearchKeywords,
                    onClick = { key ->
                        if (key.isEmpty()) {
                            // An empty key opens the search screen with no preset query.
                            navController.navigate("search")
                        } else {
                            // Uri.encode keeps the key as one route segment; for example "a b"
                            // becomes "a%20b", and a slash is escaped rather than splitting the
                            // route.
                            navController.navigate("search/${Uri.encode(key)}")
                        }
                    }
                )
            }
            HeightSpacer(8.dp)
            // The tab titles sit in a snapshot list, and the pager's page count reads its size.
            // Page content, however, is chosen by the fixed indices in the pager below.
            val pages = remember {
                mutableStateListOf("推荐", "更新")
            }
            val coroutineScope = rememberCoroutineScope()
            // The pageCount lambda is read again on recomposition, so the count follows the size
            // of the pages list.
            val pagerState = rememberPagerState(pageCount = { pages.size })
            // The selected tab follows pagerState.currentPage, so a swipe in the pager also moves
            // the selection here.
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                containerColor = Color.Transparent,
                contentColor = Color.Transparent,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    if (tabPositions.isNotEmpty()) {
                        // The indicator is drawn only once tab positions exist, so an empty
                        // position list draws nothing.
                        PagerTabIndicator(
                            tabPositions = tabPositions,
                            pagerState = pagerState,
                            color = MaterialTheme.audioColors.indicatorColor,
                            alpha = 0.5f
                        )
                    }
                },
                divider = {}
            ) {
                // Each tab gets its list index as its page, so tab order and page order match one
                // to one.
                pages.forEachIndexed { index, s ->
                    PagerTab(
                        modifier = Modifier.onClick(
                            onClick = {
                                coroutineScope.launch {
                                    // scrollToPage is a suspend call, so it runs in the remembered
                                    // scope; it jumps straight to the page without an animated
                                    // scroll.
                                    pagerState.scrollToPage(index)
                                }
                            }
                        ),
                        pagerState = pagerState,
                        page = index,
                        totalPage = pagerState.pageCount,
                        title = s,
                        titleColorSelected = MaterialTheme.audioColors.primaryTextColor,
                        titleColorNotSelected = MaterialTheme.audioColors.secondaryTextColor,
                        titleMaxFontSize = 20.sp,
                        titleMinFontSize = 16.sp,
                        fontWeightSelected = FontWeight.Bold,
                        fontWeightNotSelected = FontWeight.Bold
                    )
                }
            }
            // The weight makes the pager take whatever height is left below the search bar and the
            // tabs.
            HorizontalPager(
                modifier = Modifier.weight(1f, true),
                state = pagerState
            ) { page ->
                when(page) {
                    // Index 0 matches the first title in pages and shows the Home page.
                    0 -> Home(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        bottomPadding = bottomPadding
                    )
                    // Index 1 matches the second title and shows the Update page. Any other index
                    // falls through the when and renders nothing.
                    1 -> Update(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        bottomPadding = bottomPadding
                    )
                }
            }
        }
    }
}

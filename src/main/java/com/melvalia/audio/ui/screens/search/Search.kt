/*
 * Builds the search screen from the `uiState` of `SearchViewModel` and sends every user action
 * back as a `SearchAction` dispatch. On first composition it asks for hot keywords, hot albums and
 * search history, and passes on a placeholder if one was given. A scrollable column shows history,
 * hot keywords and hot albums. Two optional full-size layers, association suggestions and paged
 * search results, are drawn after that column in the same `Box`, so they cover it. When both are
 * present, the results layer sits on top. Navigation goes through the shared nav controller, using
 * the route strings `albumDetail/…` and `announcerAlbum/…`.
 */
package com.melvalia.audio.ui.screens.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AssociateRelationType
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.search.components.HotSearchAlbumItem
import com.melvalia.audio.ui.screens.search.components.SearchBar
import com.melvalia.audio.ui.screens.search.components.SearchColumnHeader
import com.melvalia.audio.ui.screens.search.components.SearchKeywordItem
import com.melvalia.audio.ui.screens.search.pages.AssociatePage
import com.melvalia.audio.ui.screens.search.pages.SearchAlbumPage
import com.melvalia.audio.ui.theme.audioColors

/**
 * 搜索
 *
 * 功能：搜索关键词输入、历史搜索、热搜词展示、热搜书籍列表、搜索联想、搜索结果展示
 *
 * @param placeholder 搜索框占位文本
 * @param viewModel 页面 ViewModel，通过 [hiltViewModel] 注入
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
fun Search(placeholder: String? = null, viewModel: SearchViewModel = hiltViewModel()) {
    // The nav controller comes from a composition local and serves the back button and every route
    // navigation below.
    val navController = LocalNavController.current
    // With the `by` delegate, each read of `state` inside a click lambda fetches the current value
    // at click time, not the value from when the lambda was built. So the search handlers always
    // see the latest keyword and placeholder.
    val state by viewModel.uiState.collectAsState()
    // This can be null when no software keyboard controller is available, so each `hide()` call
    // below uses `?.` and does nothing in that case.
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    // Keyed on `Unit`, so these dispatches run once each time the screen enters composition and
    // not on recomposition. If `placeholder` changes later, it is not dispatched again.
    LaunchedEffect(Unit) {
        // 加载热搜词
        viewModel.dispatch(SearchAction.LoadHotSearchKeyword)
        // 加载热搜书籍
        viewModel.dispatch(SearchAction.LoadHotSearchAlbums)
        // 加载搜索历史
        viewModel.dispatch(SearchAction.LoadSearchHistory)
        // 搜索框占位文本（首页轮播的热搜词）
        placeholder?.let { viewModel.dispatch(SearchAction.SetPlaceholder(it)) }
    }
    // The status-bar inset padding is on the scaffold itself, so both the top bar and the content
    // start below the status bar.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.searchPageBackgroundColor)
            .padding(WindowInsets.statusBars.asPaddingValues()),
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 4.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 返回按钮
                Image(
                    painter = painterResource(com.melvalia.audio.R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .onClick {
                            // Leaves the search screen by popping it off the back stack.
                            navController.popBackStack()
                        }
                )
                WidthSpacer(dp = 2.dp)
                // 搜索框
                SearchBar(
                    modifier = Modifier.weight(1f, true),
                    placeholder = state.placeholder.ifEmpty { "书名/节目/主播" },
                    value = state.keyword,
                    onValueChange = {
                        viewModel.dispatch(
                            SearchAction.InputKeyword(it)
                        )
                    },
                    onSearch = {
                        keyboardController?.hide()
                        if (state.keyword.isNotEmpty()) {
                            // A typed keyword wins over the placeholder. With keyword "" and
                            // placeholder "abc", `Search("abc")` is dispatched. The built-in
                            // fallback text shown in the bar is display only: if
                            // `state.placeholder` is empty, nothing is searched, though the
                            // keyboard is still hidden.
                            viewModel.dispatch(SearchAction.Search(state.keyword))
                        } else if (state.placeholder.isNotEmpty()) {
                            viewModel.dispatch(SearchAction.Search(state.placeholder))
                        }
                    }
                )
                WidthSpacer(dp = 4.dp)
                // 搜索按钮文本
                Text(
                    text = "搜索",
                    modifier = Modifier.onClick {
                        // This repeats the `onSearch` logic of the search bar, so any change to
                        // the search rule must be made in both places.
                        keyboardController?.hide()
                        if (state.keyword.isNotEmpty()) {
                            viewModel.dispatch(SearchAction.Search(state.keyword))
                        } else if (state.placeholder.isNotEmpty()) {
                            viewModel.dispatch(SearchAction.Search(state.placeholder))
                        }
                    },
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp
                )
            }
        }) { innerPadding ->
        // 主内容区域
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.audioColors.searchPageBackgroundColor)
                .padding(top = 4.dp)
                .padding(innerPadding)
        ) {
            // Remembered, so the scroll position survives recomposition while the overlays come
            // and go.
            val scrollState = rememberScrollState()
            // With `verticalScroll`, the column is measured with unbounded height, so every
            // section below is composed in full rather than lazily.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp)
            ) {
                // 历史搜索 - 只有历史记录数量大于0时才渲染
                if (state.searchHistoryCount > 0) {
                    // The section is shown or hidden by `searchHistoryCount`, not by the list
                    // itself, so that count must stay in step with `searchHistories`.
                    HeightSpacer(4.dp)
                    SearchColumnHeader(
                        modifier = Modifier.fillMaxWidth(),
                        title = "历史搜索"
                    ) {
                        Image(
                            painter = painterResource(com.melvalia.audio.R.drawable.ic_search_history_clear),
                            contentDescription = null,
                            modifier = Modifier
                                .size(18.dp)
                                .onClick {
                                    // After clearing, the whole history section disappears once
                                    // the published count reaches 0.
                                    viewModel.dispatch(SearchAction.ClearSearchHistory)
                                }
                        )
                    }
                    HeightSpacer(4.dp)
                    // `FlowRow` wraps the keyword chips onto new lines when the width runs out.
                    // The end and bottom padding on each chip set the gaps between them.
                    FlowRow(modifier = Modifier.fillMaxWidth()) {
                        // A tapped history chip dispatches `Search` with its stored keyword
                        // directly, not `InputKeyword`.
                        state.searchHistories.forEach { item ->
                            Box(
                                modifier = Modifier.padding(end = 12.dp, bottom = 6.dp)
                            ) {
                                // Up to 5 lines lets a long keyword wrap inside its chip.
                                SearchKeywordItem(
                                    keyword = item.keyword,
                                    maxLines = 5,
                                    onClick = {
                                        viewModel.dispatch(SearchAction.Search(item.keyword))
                                    }
                                )
                            }
                        }
                    }
                }

                // 热搜词 - 只有热搜词列表不为空时才渲染
                if (state.hotSearchKeywords.isNotEmpty()) {
                    // Hot keywords are plain strings, unlike history entries, which expose a
                    // `keyword` field.
                    HeightSpacer(4.dp)
                    SearchColumnHeader(
                        modifier = Modifier.fillMaxWidth(),
                        title = "热搜词"
                    ) {
                        Image(
                            painter = painterResource(com.melvalia.audio.R.drawable.ic_hot_search),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                    HeightSpacer(4.dp)
                    // 使用 FlowRow 展示热搜词
                    FlowRow(modifier = Modifier.fillMaxWidth()) {
                        // Each hot keyword string is both the chip text and the search term.
                        state.hotSearchKeywords.forEach { item ->
                            Box(
                                modifier = Modifier.padding(end = 12.dp, bottom = 6.dp)
                            ) {
                                SearchKeywordItem(
                                    keyword = item,
                                    maxLines = 5,
                                    onClick = {
                                        viewModel.dispatch(SearchAction.Search(item))
                                    }
                                )
                            }
                        }
                    }
                }


                // 热搜书籍 - 只有热搜书籍列表不为空时才渲染
                if (state.hotSearchAlbums.isNotEmpty()) {
                    // Hot albums are composed all at once inside the scrolling column, so a long
                    // list costs a full composition.
                    HeightSpacer(4.dp)
                    SearchColumnHeader(
                        modifier = Modifier.fillMaxWidth(),
                        title = "热搜书籍"
                    ) {
                        // Uses the same hot icon as the keyword section header.
                        Image(
                            painter = painterResource(com.melvalia.audio.R.drawable.ic_hot_search),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                    HeightSpacer(4.dp)
                    // 在 Column 中逐项展示热搜书籍列表
                    state.hotSearchAlbums.forEach { item ->
                        HotSearchAlbumItem(
                            modifier = Modifier.fillMaxWidth(),
                            hotSearchAlbumInfo = item,
                            onClick = {
                                navController.navigate("albumDetail/${item.albumId}")
                            }
                        )
                        // A spacer follows every album, including the last one.
                        HeightSpacer(4.dp)
                    }
                }
            }

            // 关联搜索 - 只有联想结果不为空时才渲染，覆盖在主内容之上
            if (state.associates.isNotEmpty()) {
                // Drawn after the column in the `Box`, it fills the area with an opaque page
                // background and hides the lists beneath it. Whether it shows depends only on
                // `associates` being non-empty.
                AssociatePage(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.audioColors.searchPageBackgroundColor),
                    associates = state.associates,
                    onClick = { item ->
                        // ANNOUNCER 跳主播页面，其他跳专辑详情页面
                        if (item.relationType == AssociateRelationType.ANNOUNCER) {
                            // Only `ANNOUNCER` opens the announcer route; every other relation
                            // type opens album detail. For example, relation id 42 with type
                            // `ANNOUNCER` goes to "announcerAlbum/42".
                            navController.navigate("announcerAlbum/${item.relationId}")
                        } else {
                            navController.navigate("albumDetail/${item.relationId}")
                        }
                    }
                )
            }

            // 搜索结果 - 只有 searchAlbums Flow 不为 null 时才渲染
            if (state.searchAlbums != null) {
                // 将 Flow<PagingData<SearchAlbumInfo>> 转换为 LazyPagingItems
                val lazyPagingItems = state.searchAlbums!!.collectAsLazyPagingItems()
                // This layer is drawn last, so it covers both the lists and the association layer.
                // The `!!` above is needed because Kotlin cannot smart-cast a delegated property
                // after the null check.
                SearchAlbumPage(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.audioColors.searchPageBackgroundColor),
                    lazyPagingItems = lazyPagingItems,
                    onSelected = { item ->
                        // 点击搜索结果专辑时，跳转到专辑详情页面
                        navController.navigate("albumDetail/${item.albumId}")
                    }
                )
            }
        }
    }
}

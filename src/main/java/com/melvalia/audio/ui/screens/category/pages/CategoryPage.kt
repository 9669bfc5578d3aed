/*
 * Shows a category's albums as a scrolling list and asks the view model to load them the first
 * time the page composes, if no album stream exists yet. It observes the view model's state, and
 * once the state holds a paging flow, it collects that flow into lazy paging items and renders one
 * album row per item. Clicking a row navigates to that album's detail route.
 */
package com.melvalia.audio.ui.screens.category.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.tag.compontents.TagAlbumItem

@Composable
fun CategoryPage(
    modifier: Modifier = Modifier,
    categoryId: String,
    bottomPadding: Dp = 0.dp,
    viewModel: CategoryPageViewModel
) {
    val uiState by viewModel.uiState.collectAsState()
    val navController = LocalNavController.current
    // With a Unit key this runs once each time the page enters composition. The null check lets a
    // view model that already holds a flow keep it instead of building a new pager.
    LaunchedEffect(Unit) {
        if (uiState.categoryAlbums == null) {
            viewModel.dispatch(CategoryPageAction.LoadCategoryAlbums(categoryId))
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Nothing is drawn until the load action has put a flow in the state.
        uiState.categoryAlbums?.let { categoryAlbums ->
            val albums = categoryAlbums.collectAsLazyPagingItems()
            val scrollState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = scrollState,
            ) {
                items(albums.itemCount) {
                    // Indexing the paging items also prompts the pager to load nearby pages. A
                    // null result, such as a placeholder, renders nothing for that slot, not even
                    // the spacer.
                    val item = albums[it] ?: return@items
                    TagAlbumItem(
                        modifier = Modifier.fillMaxWidth(),
                        albumInfo = item,
                        onClick = {
                            navController.navigate("albumDetail/${item.id}")
                        },
                    )
                    HeightSpacer(10.dp)
                }
            }
        }
    }
}

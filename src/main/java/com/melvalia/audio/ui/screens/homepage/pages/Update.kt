/*
 * Shows paged album updates as a three-column staggered grid with pull-to-refresh. The view
 * model's UI state supplies a flow of paging data. Once that flow is non-null, it is collected
 * into lazy paging items that feed the grid. A pull gesture dispatches a load action back to the
 * model, and tapping an album navigates to its detail route by id.
 */
package com.melvalia.audio.ui.screens.homepage.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.homepage.components.UpdateAlbumItem
import com.melvalia.audio.ui.screens.LocalNavController

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Update(
    modifier: Modifier = Modifier,
    model: UpdateViewModel = hiltViewModel(),
    bottomPadding: Dp = 0.dp
) {
    val uiState by model.uiState.collectAsState()
    val navController = LocalNavController.current
    val listState = rememberLazyStaggeredGridState()
    val refreshingState = remember { mutableStateOf(false) }
    // Pulling down sends UpdateAction.LoadAlbums to the model, while the indicator's spinning
    // state is read from refreshingState rather than from the model.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshingState.value, onRefresh = {
        model.dispatch(UpdateAction.LoadAlbums)
    })
    Box(
        modifier = modifier
            .padding(top = 4.dp)
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // Until the model supplies an albums flow, no grid is drawn and only the refresh indicator
        // is composed.
        if (uiState.albums != null) {
            // The non-null assertion relies on the check above, and reading an index from these
            // items lets Paging load further pages.
            val albums = uiState.albums!!.collectAsLazyPagingItems()
            LazyVerticalStaggeredGrid(
                modifier = Modifier.fillMaxSize().padding(horizontal =4.dp),
                columns = StaggeredGridCells.Fixed(3),
                state = listState,
                verticalItemSpacing = 8.dp,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Items are keyed by their index, so identity follows position rather than album
                // id; a null entry renders nothing in its slot.
                items(albums.itemCount, key = { it }) { index ->
                    val info = albums[index] ?: return@items
                    UpdateAlbumItem(modifier = Modifier.width(100.dp), info) {
                        navController.navigate("albumDetail/${info.id}")
                    }
                }
                // A trailing item of height bottomPadding lets the last row scroll above the space
                // the caller reserves.
                item {
                    HeightSpacer(bottomPadding)
                }
            }
        }
        // Composed after the grid, so it is drawn over it, centered at the top.
        PullRefreshIndicator(
            refreshingState.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

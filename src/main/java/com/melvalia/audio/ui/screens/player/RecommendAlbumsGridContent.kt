/*
 * Fills a lazy grid with recommended albums from the player UI state, drawing one 150 by 90 dp
 * card per entry. Clicking a card replaces the current screen with that album's detail route.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.ui.screens.player.components.RecommendAlbumItem

private class RecommendAlbumsGridContent(private val uiState: State<MediaPlayerUIState>, private val navController: NavHostController) : Function1<LazyGridScope, Unit> {
    public override fun invoke(gridScope: LazyGridScope) {
      // recommendAlbums must be non-null whenever the grid is built, or the !! throws. A null
      // entry keeps its slot and key but draws nothing. Clicking pops the back stack first, so
      // album detail replaces this screen rather than stacking above it.
      gridScope.items(count = uiState.value.recommendAlbums!!.size, key = { index: Int ->
            val info: AlbumInfo? = uiState.value.recommendAlbums!!.get(index)
            // Fall back to the position when the album or its id is missing
            val albumId = if (info == null) null else info.id
            albumId ?: index
          }, itemContent = { index: Int ->
            val info: AlbumInfo? = uiState.value.recommendAlbums!!.get(index)
            if (info == null) return@items
            RecommendAlbumItem(modifier = Modifier.height(height = 150.dp).width(width = 90.dp), albumInfo = info, onClick = {
                  navController.popBackStack()
                  navController.navigate(route = "albumDetail/" + info.id)
                })
          })
    }
  }

/*
 * Shows paged albums in a vertical lazy list, drawing each loaded album as a CategoryItem and
 * passing the tapped album to onSelected; with null albums nothing is drawn.
 */
package com.melvalia.audio.ui.screens.album.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.category.components.CategoryItem

@Composable
fun CategoryAlbumPage(
    modifier: Modifier = Modifier,
    albums: LazyPagingItems<AlbumInfo>? = null,
    onSelected: (AlbumInfo) -> Unit,
) {
    albums?.let {
        LazyColumn(modifier = modifier) {
            item { HeightSpacer(8.dp) }
            items(albums.itemCount) { index ->
                val item = albums[index]
                // Reading albums[index] also tells Paging which position is being shown; null
                // marks an unloaded placeholder, whose row draws nothing, not even its spacer.
                item ?: return@items
                CategoryItem(modifier = Modifier.fillMaxWidth(), albumInfo = item) {
                    onSelected(item)
                }
                HeightSpacer(10.dp)
            }
        }
    }
}

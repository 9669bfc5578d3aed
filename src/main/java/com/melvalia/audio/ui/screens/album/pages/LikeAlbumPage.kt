/*
 * Shows up to two paged lists of albums related to the given album. One list comes from a randomly
 * picked tag of the album and the other from a randomly picked category. Each list is requested by
 * dispatching an action to the view model, and only while the matching paged flow in its uiState
 * is still null. A list renders only after that flow appears, and tapping an entry navigates to
 * that album's detail route.
 */
package com.melvalia.audio.ui.screens.album.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.tag.compontents.TagAlbumItem

@Composable
fun LikeAlbumPage(
    modifier: Modifier = Modifier,
    albumDetailInfo: AlbumDetailInfo,
    model: LikeAlbumPageViewModel = hiltViewModel()
) {
    // Because uiState is read through a delegate, every read sees the latest state, including the
    // reads inside the launched effects below, and any new state recomposes the whole Column.
    val uiState by model.uiState.collectAsState()
    val navController = LocalNavController.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 随机选取一个标签
        val tags = albumDetailInfo.tags
        if (tags.isNotEmpty()) {
            // The random pick runs again on each recomposition, so the effect key below can
            // change; the null check inside the effect stops a second load once tagAlbums is set.
            val randomTag = tags.random()
            // 加载标签下的专辑
            LaunchedEffect(randomTag.id) {
                if (uiState.tagAlbums == null) {
                    model.dispatch(LikeAlbumAction.LoadTagAlbums(randomTag.id))
                }
            }
            if (uiState.tagAlbums != null) {
                // The non-null assertion depends on the check just above, because a delegated
                // property cannot be smart-cast.
                val tagAlbums = uiState.tagAlbums!!.collectAsLazyPagingItems()
                val lazyListState = rememberLazyListState()
                // With weight(1f), this list takes all the leftover height when the category list
                // is absent, and half of it when both lists show.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    state = lazyListState
                ) {
                    // Reading entries by index lets paging fetch further pages as rows are
                    // reached; a null entry is a placeholder that is not loaded yet and draws
                    // nothing.
                    items(tagAlbums.itemCount) {
                        tagAlbums[it]?.let { v ->
                            TagAlbumItem(
                                modifier = Modifier.fillMaxWidth(),
                                albumInfo = v,
                                onClick = {
                                    navController.navigate("albumDetail/${v.id}")
                                }
                            )
                            // The spacer sits inside let, so placeholders add no gap and each
                            // loaded album is followed by 10 dp.
                            HeightSpacer(10.dp)
                        }
                    }
                }
            }
        }
        // 随机选取一个分类
        val categories = albumDetailInfo.categories
        if (categories.isNotEmpty()) {
            val randomCategory = categories.random()
            // 加载分类下的专辑
            LaunchedEffect(randomCategory.id) {
                // This uses the same guard as the tag list, dispatching only while no category
                // flow exists yet.
                if (uiState.categoryAlbums == null) {
                    model.dispatch(LikeAlbumAction.LoadCategoryAlbums(randomCategory.id))
                }
            }
            if (uiState.categoryAlbums != null) {
                val categoryAlbums = uiState.categoryAlbums!!.collectAsLazyPagingItems()
                val lazyListState = rememberLazyListState()
                // Both lists take an equal share of the Column's height, so neither pushes the other
                // out of view.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    state = lazyListState
                ) {
                    items(categoryAlbums.itemCount) {
                        categoryAlbums[it]?.let { v ->
                            TagAlbumItem(
                                modifier = Modifier.fillMaxWidth(),
                                albumInfo = v,
                                onClick = {
                                    navController.navigate("albumDetail/${v.id}")
                                }
                            )
                            HeightSpacer(10.dp)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows a paged list of one announcer's albums under a top bar with a back button and a title.
 * When the page enters composition, and again whenever announcerId changes, it sends LoadAlbums to
 * the view model. It then observes uiState and draws the list only once state.albums is non-null.
 * That paging flow becomes lazy items rendered by AnnouncerAlbumItem. Navigation in both
 * directions goes through the controller from LocalNavController.
 */
package com.melvalia.audio.ui.screens.announcer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.announcer.compontents.AnnouncerAlbumItem
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun AnnouncerAlbumPage(
    modifier: Modifier = Modifier, announcerId: String, model: AnnouncerAlbumPageViewModel = hiltViewModel()
) {
    val navController = LocalNavController.current
    // collectAsState recomposes the page on every uiState emission, so a new albums flow replaces
    // the list shown below.
    val state by model.uiState.collectAsState()

    val context = LocalContext.current

    // Keyed on announcerId, so plain recomposition never re-dispatches the load; only a different
    // id does.
    LaunchedEffect(key1 = announcerId) {
        model.dispatch(AnnouncerAlbumAction.LoadAlbums(announcerId))
    }

    // The outer Box paints the background under the status bar too, while the inner Column pads by
    // the status bar insets so content starts below it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.announcerAlbumBackgroundColor),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 返回栏
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
            ) {
                // A tap pops one entry off the back stack.
                Image(painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .onClick { navController.popBackStack() })

                // Centred in the full-width Box, so the title stays centred regardless of the back
                // icon's width.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "演播者作品",
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // While albums is null nothing is drawn below the bar, with no loading or empty view.
            state.albums?.also { pagedAlbums ->
                val albums = pagedAlbums.collectAsLazyPagingItems()
                LazyColumn(modifier = modifier) {
                    // This leading spacer plus the one after each row gives an even 10dp gap above
                    // every album.
                    item {
                        HeightSpacer(10.dp)
                    }

                    // Reading albums[index] lets paging know that index was reached, which can
                    // trigger the next page load; a null slot renders nothing.
                    items(albums.itemCount) { index ->
                        val album = albums[index] ?: return@items
                        // The route embeds the album id, e.g. id 42 gives "albumDetail/42".
                        AnnouncerAlbumItem(
                            modifier = Modifier.fillMaxWidth(), albumInfo = album, onClick = {
                                navController.navigate("albumDetail/${album.id}")
                            }
                        )
                        HeightSpacer(10.dp)
                    }
                }

            }
        }
    }
}

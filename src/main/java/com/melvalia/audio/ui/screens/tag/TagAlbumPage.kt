/*
 * Shows a full-screen list of albums that share one tag, under a header with a back arrow and a
 * centered title. On entry the page sends the view model a load action for the tag id. It then
 * reads a paging flow from the model's UI state, and nothing appears below the header until that
 * flow is set. Tapping an album opens its detail route by id.
 */
package com.melvalia.audio.ui.screens.tag

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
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
import com.melvalia.audio.ui.screens.tag.compontents.TagAlbumItem
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun TagAlbumPage(
    modifier: Modifier = Modifier,
    tagId: String,
    model: TagAlbumPageViewModel = hiltViewModel(),
) {
    val navController = LocalNavController.current
    val context = LocalContext.current

    // The page recomposes whenever the model publishes a new state, for example when the album
    // flow goes from null to set.
    val uiState by model.uiState.collectAsState()

    // Keyed on tagId, so the load runs once on entry and again only if the tag id changes, not on
    // every recomposition.
    LaunchedEffect(tagId) {
        model.dispatch(TagAlbumAction.LoadAlbums(tagId = tagId))
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.tagAlbumBackgroundColor),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .onClick {
                            // This returns to whichever screen opened this page.
                            navController.popBackStack()
                        },
                )

                // The title is aligned to the box center, separately from the icon at the start,
                // so it stays centered on the row whatever the icon's width.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "同标签作品",
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 18.sp,
                    fontWeight =  FontWeight.Bold,
                )
            }

            // While albums is null, the let block is skipped and only the header shows.
            uiState.albums?.let {
                val albumPager = it.collectAsLazyPagingItems()
                // The caller's modifier is already on the outer box, so the list takes none.
                LazyColumn(modifier = Modifier) {
                    // This leading spacer, together with the spacer after each item, puts a 10dp
                    // gap above the first album and between every pair.
                    item {
                        HeightSpacer(10.dp)
                    }

                    items(
                        count = albumPager.itemCount
                    ) {
                        // Reading an index can trigger loading of that page. A not-yet-loaded slot
                        // returns null, and the slot then draws nothing, not even its trailing
                        // spacer.
                        val album = albumPager[it] ?: return@items
                        TagAlbumItem(
                            modifier = Modifier
                                .fillMaxWidth(),
                            albumInfo = album,
                            onClick = {
                                navController.navigate("albumDetail/${album.id}")
                            },
                        )

                        // Drawn after every loaded album, so three albums give four 10dp gaps in
                        // total, counting the leading one.
                        HeightSpacer(10.dp)
                    }
                }
            }
        }
    }
}

/*
 * Draws a full-screen page for one album group. A header row holds a back arrow that pops the
 * navigation stack and the group name. Below it, a scrolling list shows the group's albums, and
 * tapping an album opens its detail route by id. The back arrow and the album taps share one
 * navigation controller taken from the composition.
 */
package com.melvalia.audio.ui.screens.homepage.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.GroupInfo
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.tag.compontents.TagAlbumItem
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun GroupPage(modifier: Modifier = Modifier, groupInfo: GroupInfo){
    // The same controller serves both going back and opening album details, so both actions act on
    // one back stack.
    val navController = LocalNavController.current
    val context = LocalContext.current

    Box(modifier = modifier
        .fillMaxSize()
        .background(MaterialTheme.audioColors.groupPageBackgroundColor)
    ){
        // The status-bar inset padding comes first, so the header starts below the system bar, and
        // the 16dp horizontal padding is added on top of it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // A Box, not a Row, lets the title be centred across the full width no matter how wide
            // the back icon is.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
            ){
                Image(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .onClick {
                            navController.popBackStack()
                        }
                )
                Text(
                    text = groupInfo.groupName,
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            HeightSpacer(8.dp)
            // Remembering the list state keeps the scroll position across recompositions of this
            // page.
            val listState = rememberLazyListState()
            val albums = groupInfo.albums
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                state = listState
            ){
                // Items are keyed by index over the whole list, so a null entry still takes a lazy
                // slot but draws nothing. For example, three albums with one null show two rows.
                items(albums.size){ index ->
                    val item = albums[index]
                    if(item != null){
                        // The route is built from the album id, so id 42 navigates to
                        // "albumDetail/42".
                        TagAlbumItem(
                            modifier = Modifier.fillMaxWidth(),
                            albumInfo = item,
                            onClick = {
                                navController.navigate("albumDetail/${item.id}")
                            }
                        )
                        // A 10dp spacer follows every shown album, including the last, which
                        // leaves a trailing gap at the end of the list.
                        HeightSpacer(10.dp)
                    }
                }
            }
        }
    }
}

/*
 * Renders an album's track list as a Compose page with three parts: a header showing the track
 * count and a tap-to-toggle sort order, a scrollable list with a draggable scrollbar, and a
 * floating column of round jump buttons. One remembered sort flag decides whether rows are emitted
 * in list order or reversed. One LazyListState is shared by the list, the scrollbar and every jump
 * button, so a button's scroll moves the same list the scrollbar shows. Row taps go straight up
 * through onClick with the album and the tapped track, and trackIndex and playFlag are handed to
 * every row unchanged.
 */
package com.melvalia.audio.ui.screens.album.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors
import kotlinx.coroutines.launch
import my.nanihadesuka.compose.LazyColumnScrollbar
import my.nanihadesuka.compose.ScrollbarSelectionMode
import my.nanihadesuka.compose.ScrollbarSettings

/**
 * Only the sort order and scroll position are held here; the caller owns albumTracks, trackIndex
 * and playFlag and handles taps. trackIndex is checked against albumTracks.size and is passed on
 * unchanged when the display order flips.
 */
@Composable
fun AlbumTrackListPage(
    modifier: Modifier = Modifier,
    albumDetailInfo: AlbumDetailInfo,
    albumTracks: List<AlbumTrackInfo>,
    onClick: (AlbumDetailInfo, AlbumTrackInfo) -> Unit,
    trackIndex: Int? = null,
    playFlag: Boolean = false,
) {
    // Plain remember, so the order returns to ascending whenever this page leaves the composition.
    // Because it is a MutableState, flipping it recomposes both the header label and the list
    // items.
    val trackIndexAsc = remember { mutableStateOf(true) }
    // This scope is tied to this composition, so scroll coroutines launched from the jump buttons
    // are cancelled when the page is removed.
    val coroutineScope = rememberCoroutineScope()
    // A single state instance is shared by the LazyColumn, the scrollbar and the jump buttons, and
    // sharing it is what keeps them in step.
    val listState = rememberLazyListState()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The count always covers the full albumTracks list, whatever the sort order; for
            // example, 12 tracks gives 共12集.
            Text(
                text = "共${albumTracks.size}集",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 14.sp
            )
            // The weighted spacer takes all free width, which pushes the sort toggle to the right
            // edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.height(24.dp).onClick {
                    // Each tap inverts the order; the label below and the list contents both read
                    // this same state.
                    trackIndexAsc.value = !trackIndexAsc.value
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative with a null content description; the text beside it
                // carries the meaning.
                Image(
                    painterResource(R.drawable.ic_album_track_sort),
                    null,
                    Modifier.size(20.dp)
                )
                WidthSpacer(1.dp)
                Text(
                    text = if (trackIndexAsc.value) "正序" else "倒序",
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 14.sp
                )
            }
        }
        HeightSpacer(4.dp)
        // weight(1f) gives the list area all the height left under the header in the parent
        // Column. The button column is declared later in this Box, so it is drawn over the list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),

            contentAlignment = Alignment.TopStart
        ) {
            // thumbMinLength and thumbMaxLength are both 0.1, so the thumb stays at a tenth of the
            // track length however many tracks there are. The thumb colour is drawn at half alpha
            // while selected.
            LazyColumnScrollbar(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                settings = ScrollbarSettings(
                    alwaysShowScrollbar = false,
                    thumbShape = RoundedCornerShape(120.dp),
                    thumbMinLength = 0.1f,
                    thumbMaxLength = 0.1f,
                    thumbUnselectedColor = MaterialTheme.audioColors.positiveButtonBackgroundStartColor,
                    thumbSelectedColor = MaterialTheme.audioColors.positiveButtonBackgroundStartColor.copy(
                        alpha = 0.5f
                    ),
                    selectionMode = ScrollbarSelectionMode.Thumb
                )
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    // In ascending order, one item is emitted per track in list order.
                    if (trackIndexAsc.value) {
                        albumTracks.forEach { track ->
                            item {
                                AlbumTrackItem(
                                    album = albumDetailInfo,
                                    track = track,
                                    currentPlayIndex = trackIndex,
                                    playFlag = playFlag,
                                    onClick = onClick
                                )
                            }
                        }
                    } else {
                        // In descending order, indices run from last to first: with 3 tracks that
                        // is 2, 1, 0. An empty list gives the empty range -1 downTo 0, so no items
                        // are emitted.
                        for (i in albumTracks.size - 1 downTo 0) {
                            // The track is read per iteration, so each item lambda holds its own
                            // track.
                            val track = albumTracks[i]
                            item {
                                AlbumTrackItem(
                                    album = albumDetailInfo,
                                    track = track,
                                    currentPlayIndex = trackIndex,
                                    playFlag = playFlag,
                                    onClick = onClick
                                )
                            }
                        }
                    }
                }
            }

            // The button column is pinned to the Box's top-right corner, then shifted 15dp left
            // and 20dp down.
            Column(
                modifier = Modifier.align(Alignment.TopEnd).offset((-15).dp, 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // top
                Box(
                    modifier = Modifier.size(40.dp).clip(
                        shape = CircleShape
                    ).background(MaterialTheme.audioColors.positiveButtonBackgroundStartColor).onClick {
                        // The scroll call runs in a coroutine launched from the page's scope, not
                        // directly in the click handler.
                        coroutineScope.launch {
                            scrollToTop(listState)
                        }
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "顶部",
                        color = MaterialTheme.audioColors.positiveButtonTextColor,
                        fontSize = 14.sp
                    )
                }
                HeightSpacer(4.dp)
                // bottom
                Box(
                    modifier = Modifier.size(40.dp).clip(
                        shape = CircleShape
                    ).background(MaterialTheme.audioColors.positiveButtonBackgroundStartColor).onClick {
                        coroutineScope.launch {
                            // Unlike the top button, this call receives albumTracks as well as the
                            // list state.
                            scrollToBottom(listState, albumTracks)
                        }
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "底部",
                        color = MaterialTheme.audioColors.positiveButtonTextColor,
                        fontSize = 14.sp
                    )
                }
                // The button appears only when an index is given and it is below the track count;
                // for example, with 10 tracks, index 9 shows the button and index 10 hides it.
                if (trackIndex != null && trackIndex < albumTracks.size) {
                    HeightSpacer(4.dp)
                    // 当前
                    Box(
                        modifier = Modifier.size(40.dp).clip(
                            shape = CircleShape
                        ).background(MaterialTheme.audioColors.positiveButtonBackgroundStartColor).onClick {
                            coroutineScope.launch {
                                // The state object itself is passed, not its value, so the callee
                                // reads the sort order at the moment it runs.
                                scrollToCurrentTrack(
                                    trackIndex = trackIndex,
                                    albumTracks = albumTracks,
                                    listState = listState,
                                    ascending = trackIndexAsc
                                )
                            }
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "当前",
                            color = MaterialTheme.audioColors.positiveButtonTextColor,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }

}

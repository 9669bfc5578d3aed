/*
 * Builds the upper part of an album detail screen and the tabbed area below it. AlbumDetailHeader
 * shows the cover, title, status and episode count, the first announcer, the data and tag lines,
 * and a description that can expand and collapse. The caller owns the two MutableState flags that
 * control the description; the header reads them and writes them back. AlbumTrackList pairs a tab
 * row with a two-page HorizontalPager, and both use one pager state. Tapping a track sends a play
 * action to the view model and then navigates to the player route.
 */
package com.melvalia.audio.ui.screens.album

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.EllipsisText
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.album.components.AlbumDataLine
import com.melvalia.audio.ui.screens.album.components.AlbumTagLine
import com.melvalia.audio.ui.theme.audioColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.ui.graphics.Color
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.ui.components.PagerTab
import com.melvalia.audio.ui.screens.album.pages.AlbumTrackListPage
import com.melvalia.audio.ui.screens.album.pages.LikeAlbumPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns ellipsis and descExpand. The text layout callback writes ellipsis and the label
 * click toggles descExpand. Together they choose the line limit and which label the description
 * shows.
 */
@Composable
fun AlbumDetailHeader(
    album: AlbumDetailInfo,
    ellipsis: MutableState<Boolean>,
    descExpand: MutableState<Boolean>,
    navController: NavHostController,
) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A width of 100dp with aspectRatio 1f makes the cover a 100 by 100 square,
                // clipped to 8dp corners.
                CoverImage(
                    modifier = Modifier
                        .width(100.dp)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(8.dp)),
                    url = album.coverPath,
                )
                WidthSpacer(dp = 8.dp)
                // weight(1f) gives this column whatever row width is left after the cover and the
                // 8dp spacer. Long titles therefore wrap or ellipsize here instead of pushing the
                // row wider.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        album.title,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.audioColors.primaryTextColor,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    HeightSpacer(value = 2.dp)
                    // A finishStatus of 0 picks the first status label, and any other value picks
                    // the second. The count is then appended, so a trackCount of 120 ends the line
                    // with " · 120集".
                    Text(
                        (if (album.finishStatus == 0) "连载" else "已完结") + " · ${album.trackCount}集",
                        fontSize = 14.sp,
                        color = MaterialTheme.audioColors.secondaryTextColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    HeightSpacer(value = 4.dp)
                    // Only the first entry of announcers is read, so any other announcers are not
                    // shown.
                    Text(
                        "演播：" + album.announcers.first().announcerName,
                        fontSize = 14.sp,
                        color = MaterialTheme.audioColors.secondaryTextColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }


            HeightSpacer(value = 8.dp)
            AlbumDataLine(Modifier.fillMaxWidth(), album)
            HeightSpacer(value = 8.dp)
            // A tapped tag's id goes into the route, so a tag with id 7 navigates to "tagAlbum/7".
            AlbumTagLine(Modifier.fillMaxWidth().padding(horizontal = 16.dp), album) {
                navController.navigate("tagAlbum/${it.id}")
            }
            HeightSpacer(value = 8.dp)
            // When collapsed, the description is capped at 5 lines. When expanded, the cap is
            // Int.MAX_VALUE, which in practice means no limit.
            EllipsisText(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = buildAnnotatedString { append(album.desc) },
                color = MaterialTheme.audioColors.primaryTextColor,
                backgroundColor = MaterialTheme.audioColors.albumDetailBackgroundColor,
                ellipsisBackgroundColor = MaterialTheme.audioColors.albumDetailBackgroundColor,
                fontSize = 16.sp,
                maxLines = if (descExpand.value) Int.MAX_VALUE else 5,
                // Remember whether the last visible line got cut off, so the expand label is only shown when needed
                onTextLayout = remember(ellipsis) {
                    { ellipsis.value = it.isLineEllipsized(it.lineCount-1) }
                },
                ellipsisText = if (descExpand.value) "收起" else {
                    // When the description is expanded, the collapse label always shows. When it
                    // is collapsed, the expand label shows only if the layout reported the last
                    // line as cut off. Otherwise the label is an empty string, so short
                    // descriptions get no label at all.
                    if (ellipsis.value) "展开" else ""
                },
                ellipsisColor = MaterialTheme.audioColors.primaryColor,
                onClick = remember(descExpand) {
                    { descExpand.value = descExpand.value.not() }
                },
            )
            HeightSpacer(value = 8.dp)
        }
}

@Composable
internal fun AlbumTrackList(
    scope: CoroutineScope,
    albumDetailInfo: AlbumDetailInfo,
    albumTracks: List<AlbumTrackInfo>,
    uiState: AlbumDetailUIState,
    viewModel: AlbumDetailViewModel,
    navController: NavHostController
) {
    // The page count is fixed at 2. This matches the two entries in tabs and the two branches of
    // the when below, so changing one of them means changing all three.
    val pagerState = rememberPagerState { 2 }
    val tabs = listOf("目录", "找相似")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.albumDetailBackgroundColor)
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The transparent colors and the empty divider and indicator mean the row draws no
        // selection styling of its own. Each PagerTab shows selection through its color and a font
        // size between 16sp and 20sp, using the shared pagerState.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            edgePadding = 0.dp,
            divider = {},
            indicator = {}
        ) {
            tabs.forEachIndexed { index, title ->
                PagerTab(
                    // Clicking a tab jumps the pager straight to its page
                    modifier = Modifier
                        .onClick {
                            // scrollToPage is a suspend function, so it runs in the passed-in
                            // scope. It jumps straight to the page without an animated scroll.
                            scope.launch {
                                pagerState.scrollToPage(index)
                            }
                        },
                    pagerState = pagerState,
                    page = index,
                    totalPage = pagerState.pageCount,
                    title = title,
                    titleColorSelected = MaterialTheme.audioColors.primaryTextColor,
                    titleColorNotSelected = MaterialTheme.audioColors.secondaryTextColor,
                    titleMaxFontSize = 20.sp,
                    titleMinFontSize = 16.sp,
                    fontWeightSelected = FontWeight.Bold,
                    fontWeightNotSelected = FontWeight.Bold,
                )
            }
        }
        HeightSpacer(4.dp)
        // weight(1F) lets the pager fill whatever height the Column has left below the tab row and
        // spacer.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1F)
        ) { page ->
            when (page) {
                0 -> {
                    // A track tap dispatches PlayAlbumTrack with the whole albumTracks list and
                    // the tapped track's sort value, not its list position. The navigation to
                    // "trackPlayer" happens only after that dispatch call returns. trackIndex and
                    // playFlag from uiState are handed to the page.
                    AlbumTrackListPage(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        albumDetailInfo = albumDetailInfo,
                        albumTracks = albumTracks,
                        onClick = { detailInfo, track ->
                            viewModel.dispatch(
                                AlbumDetailAction.PlayAlbumTrack(
                                    detailInfo,
                                    albumTracks,
                                    track.sort
                                )
                            )
                            navController.navigate("trackPlayer")
                        },
                        trackIndex = uiState.trackIndex,
                        playFlag = uiState.playFlag
                    )
                }

                1 -> {
                    // The second page receives only the album info and none of the track or
                    // playback state.
                    LikeAlbumPage(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        albumDetailInfo = albumDetailInfo,
                    )
                }
            }
        }
    }
}

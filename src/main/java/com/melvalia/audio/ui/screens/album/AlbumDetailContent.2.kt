package com.melvalia.audio.ui.screens.album

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.PagerTab
import com.melvalia.audio.ui.screens.album.pages.AlbumTrackListPage
import com.melvalia.audio.ui.screens.album.pages.LikeAlbumPage
import com.melvalia.audio.ui.theme.audioColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun AlbumDetailContent(
    scope: CoroutineScope,
    albumDetailInfo: AlbumDetailInfo,
    albumTracks: List<AlbumTrackInfo>,
    uiState: State<AlbumDetailUIState>,
    viewModel: AlbumDetailViewModel,
    navController: NavHostController
) {
    // Page count is fixed at two and must match the tabs list and the branches of the when below;
    // a third tab would have no page.
    val pagerState = rememberPagerState { 2 }
    // Tab order maps to page indices: index 0 is the track list page, index 1 the similar-albums
    // page.
    val tabs = listOf("目录", "找相似")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.albumDetailBackgroundColor)
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Indicator and divider are empty and both colors transparent, so PagerTab alone shows
        // which tab is selected.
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
                            // scrollToPage suspends, so it runs in the passed scope; it jumps
                            // without animation.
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
        // weight(1F) lets the pager take the height left after the tabs and spacer inside the
        // full-size Column.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1F)
        ) { page ->
            when (page) {
                // The dispatch carries the full albumTracks list and the tapped track's sort
                // value, so the player gets the whole album, not one track.
                0 -> {
                    AlbumTrackListPage(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        albumDetailInfo = albumDetailInfo,
                        albumTracks = albumTracks,
                        onPlayTrackClicked = { detailInfo, track ->
                            viewModel.dispatch(
                                AlbumDetailAction.PlayAlbumTrack(
                                    detailInfo,
                                    albumTracks,
                                    track.sort
                                )
                            )
                            navController.navigate("trackPlayer")
                        },
                        playingTrackIndex = uiState.value.trackIndex,
                        playing = uiState.value.playFlag
                    )
                }

                // No playback state is passed here; this page only needs the album info.
                1 -> {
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

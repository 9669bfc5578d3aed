/*
 * Renders one tappable row of an album's track list in Compose, with a title line above a
 * publish-date line. The row compares currentPlayIndex with the track's sort value to decide
 * whether to highlight the title and show a looping Lottie indicator, and playFlag decides whether
 * that indicator moves or holds still. Tapping the row hands the unchanged album and track to the
 * caller's onClick, and this composable keeps no state of its own.
 */
package com.melvalia.audio.ui.screens.album.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.core.ext.toDateString
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

/**
 * One row of the track list: the track's number and title (highlighted, with the playing
 * animation, when it is the current track) and its publish date; a tap passes album and track on.
 */
@Composable
fun AlbumTrackItem(
    album: AlbumDetailInfo,
    track: AlbumTrackInfo,
    currentPlayIndex: Int?,
    playFlag: Boolean,
    onClick: (AlbumDetailInfo, AlbumTrackInfo) -> Unit
) {
            // The click handler sits on the outer Column, so a tap on either the title line or the
            // date line sends the same album and track pair.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .onClick {
                        onClick(album, track)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // 显示歌曲名
                    var primaryTextColor = MaterialTheme.audioColors.primaryTextColor
                    // 当前正在播放
                    if (currentPlayIndex != null && currentPlayIndex == track.sort) {
                        // Highlighting compares currentPlayIndex with track.sort, not with the row's
                        // position, so it still picks the right row when the list is reversed.
                        primaryTextColor = MaterialTheme.audioColors.secondaryColor // 使用主题色高亮
                        // 播放/暂停图标动画
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(
                                R.raw.track_playing
                            )
                        )
                        // Because isPlaying follows playFlag, the indicator freezes while playback
                        // is paused. restartOnPlay = false makes it resume from the frame where it
                        // stopped instead of jumping back to the start. IterateForever keeps it
                        // looping for as long as playFlag stays true.
                        val progress by animateLottieCompositionAsState(
                            composition = composition,
                            isPlaying = playFlag,
                            restartOnPlay = false,
                            speed = 1f,
                            iterations = LottieConstants.IterateForever
                        )

                        // The indicator is composed only in the current-track branch, so every
                        // other row has no icon and its title starts flush at the left edge.
                        LottieAnimation(
                            composition = composition,
                            progress = progress,
                            modifier = Modifier
                                .size(20.dp) // 调整动画大小
                        )

                        // This 2dp gap exists only when the indicator is present, so it never
                        // shifts the titles of rows that are not playing.
                        WidthSpacer(dp = 2.dp)
                    }
                    // The sort value is shown one-based, so a track with sort 4 and the title
                    // "Intro" reads "5 - Intro". Long titles are cut to one line with an ellipsis.
                    Text(
                        text = "${track.sort+1} - ${track.title}",
                        color = primaryTextColor,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // A publishTime of null and a publishTime of 0 are treated the same way and both
                // fall back to the fixed unknown-date label. Any other value goes to toDateString
                // with a year-month-day pattern.
                val publishDate = track.publishTime?.takeIf { it != 0L }?.let { time ->
                    time.toDateString("yyyy年MM月dd日")
                } ?: "未知日期"
                // This 4dp spacer separates the title row from the date line below it.
                HeightSpacer(4.dp)

                // The date uses the secondary text colour at 12sp, so it stays visually below the
                // title even when that title is highlighted.
                Text(
                    text = publishDate,
                    color = MaterialTheme.audioColors.secondaryTextColor,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
}

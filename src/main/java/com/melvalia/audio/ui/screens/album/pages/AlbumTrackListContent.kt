package com.melvalia.audio.ui.screens.album.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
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

internal class AlbumTrackListContent(
    private val albumTracks: List<AlbumTrackInfo>,
    private val ascending: MutableState<Boolean>,
    private val onTrackClick: (AlbumDetailInfo, AlbumTrackInfo) -> Unit,
    private val albumDetailInfo: AlbumDetailInfo,
    private val trackIndex: Int?,
    private val playFlag: Boolean
): (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Descending order is a reversed copy, and the list is only chosen when the lambda runs,
        // so a toggle of ascending takes effect once the LazyColumn content is rebuilt.
        val list = if (ascending.value) albumTracks else albumTracks.reversed()
        // Items are keyed by track id, so ids must be unique in the list; a duplicate id makes
        // LazyColumn throw.
        lazyColumn.items(
            list,
            key = { it.id }
        ) { info ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .onClick {
                        // The album is passed along with the track, so the click handler gets both
                        // without holding its own album reference.
                        onTrackClick(albumDetailInfo, info)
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
                    if (trackIndex != null && trackIndex == info.sort) {
                        // Highlighting compares trackIndex with info.sort, not with the row's
                        // position, so it still picks the right row when the list is reversed.
                        primaryTextColor = MaterialTheme.audioColors.secondaryColor // 使用主题色高亮
                        // 播放/暂停图标动画
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(
                                R.raw.track_playing
                            )
                        )
                        // With restartOnPlay false, a pause then resume goes on from the current
                        // frame instead of restarting, and IterateForever loops the animation
                        // while playFlag is true.
                        val progress by animateLottieCompositionAsState(
                            composition = composition,
                            isPlaying = playFlag,
                            restartOnPlay = false,
                            speed = 1f,
                            iterations = LottieConstants.IterateForever
                        )

                        // The animation and its spacer are only shown on the playing row, so other
                        // rows start their title at the left edge.
                        LottieAnimation(
                            composition = composition,
                            progress = progress,
                            modifier = Modifier
                                .size(20.dp) // 调整动画大小
                        )

                        WidthSpacer(dp = 2.dp)
                    }
                    // sort is zero-based, so a track with sort 0 shows as "1 - title".
                    Text(
                        text = "${info.sort+1} - ${info.title}",
                        color = primaryTextColor,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // A null or zero publishTime both show as the unknown-date text, because zero is
                // treated as unset rather than formatted as a real time.
                val publishDate = info.publishTime?.takeIf { it != 0L }?.let { time ->
                    time.toDateString("yyyy年MM月dd日")
                } ?: "未知日期"
                HeightSpacer(4.dp)

                Text(
                    text = publishDate,
                    color = MaterialTheme.audioColors.secondaryTextColor,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

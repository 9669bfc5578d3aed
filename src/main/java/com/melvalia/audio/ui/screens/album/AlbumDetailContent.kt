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

class AlbumDetailContent(
    private val album: AlbumDetailInfo,
    private val ellipsis: MutableState<Boolean>,
    private val descExpand: MutableState<Boolean>,
    private val navController: NavHostController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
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
                // aspectRatio(1f) with a fixed width makes the cover a 100dp square before the
                // corners are clipped.
                CoverImage(
                    modifier = Modifier
                        .width(100.dp)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(8.dp)),
                    cover = album.coverPath,
                )
                WidthSpacer(dp = 8.dp)
                // Weight 1 lets the text column take whatever width is left after the 100dp cover
                // and 8dp gap, so long titles wrap instead of pushing the cover aside.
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
                    Text(
                        (if (album.finishStatus == 0) "连载" else "已完结") + " · ${album.trackCount}集",
                        fontSize = 14.sp,
                        color = MaterialTheme.audioColors.secondaryTextColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    HeightSpacer(value = 4.dp)
                    // first() throws NoSuchElementException if announcers is empty, so this line
                    // needs at least one announcer.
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
            AlbumTagLine(Modifier.fillMaxWidth().padding(horizontal = 16.dp), album) {
                // The tag's id becomes the route argument, e.g. a tag with id 7 navigates to
                // "tagAlbum/7".
                navController.navigate("tagAlbum/${it.id}")
            }
            HeightSpacer(value = 8.dp)
            EllipsisText(
                modifier = Modifier.padding(horizontal = 16.dp),
                originText = buildAnnotatedString { append(album.desc) },
                color = MaterialTheme.audioColors.primaryTextColor,
                backgroundColor = MaterialTheme.audioColors.albumDetailBackgroundColor,
                fadeBackgroundColor = MaterialTheme.audioColors.albumDetailBackgroundColor,
                fontSize = 16.sp,
                maxLines = if (descExpand.value) Int.MAX_VALUE else 5,
                // Remember whether the last visible line got cut off, so the expand label is only shown when needed
                onTextLayout = remember(ellipsis) {
                    { ellipsis.value = it.isLineEllipsized(it.lineCount-1) }
                },
                ellipsizeText = if (descExpand.value) "收起" else {
                    // When collapsed, the label shows only if the last laid-out line was cut off;
                    // otherwise it is empty so nothing extra is drawn.
                    if (ellipsis.value) "展开" else ""
                },
                ellipsizeTextColor = MaterialTheme.audioColors.primaryColor,
                onClick = remember(descExpand) {
                    { descExpand.value = descExpand.value.not() }
                },
            )
            HeightSpacer(value = 8.dp)
        }
    }
}

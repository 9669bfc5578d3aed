/*
 * Renders one album card for a homepage list: a rounded cover with a relative update-time caption
 * over its bottom edge, then the album title and the latest track title, each on one line. All
 * text and the cover come from one UpdateAlbumInfo, and a tap on the card is passed to the
 * optional onClick callback.
 */
package com.melvalia.audio.ui.screens.homepage.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.core.ext.toRelativeTimeDescription
import com.melvalia.audio.models.UpdateAlbumInfo
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun UpdateAlbumItem(
    modifier: Modifier = Modifier,
    albumInfo: UpdateAlbumInfo,
    onClick: (() -> Unit)? = null
) {
    // A lambda is always handed to the onClick modifier, and the safe call makes it do nothing
    // when the caller gave no callback.
    Column(
        modifier = modifier.onClick(onClick = { onClick?.invoke() }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A fixed 100dp height sets the cover size for every card, whatever the image's own
        // proportions.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            // Clipped to 12dp corners, the cover fills the whole Box, so the caption below can be
            // laid over it.
            CoverImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(12.dp))
                    .align(Alignment.Center), url = albumInfo.coverPath
            )
            // Declared after the cover, so the Box draws it on top; its background fades from
            // transparent to 70% black behind white text, and only its bottom corners are rounded
            // to 12dp to match the cover's clip.
            Text(
                text = " ${
                    albumInfo.latestTrackTime.toRelativeTimeDescription()
                }更新", modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.7f)
                            )
                        ),
                        shape = RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
                    ),
                color = Color.White,
                fontSize = 12.sp
            )
        }
        // Leaves a 2dp gap between the cover and the title.
        HeightSpacer(2.dp)
        Text(
            text = albumInfo.title,
            color = MaterialTheme.audioColors.primaryTextColor,
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // With lineHeight equal to fontSize, this line takes no more height than its 12sp text.
        Text(
            text = "更新至" + albumInfo.latestTrackTitle,
            color = MaterialTheme.audioColors.secondaryTextColor,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/*
 * Renders one album as a horizontal list entry, with a 100dp rounded cover on the left and a
 * column of title, announcer and status line, and description on the right. The caller's modifier
 * applies to the outer row, and taps go to the optional onClick callback.
 */
package com.melvalia.audio.ui.screens.homepage.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun GroupPageAlbumItem(
    modifier: Modifier = Modifier,
    albumInfo: AlbumInfo,
    onClick: (() -> Unit)? = null
) {
    // The click lambda runs on every tap; when onClick is null, the safe call makes it do nothing.
    Row(
        modifier = modifier
            .onClick { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CoverImage(
            modifier = Modifier
                .size(100.dp)
                .clip(RoundedCornerShape(12.dp)),
            albumInfo.coverPath,
        )
        WidthSpacer(4.dp)
        // weight(1f) gives the text column all the width left after the 100dp cover and 4dp
        // spacer, so long text ellipsizes instead of overflowing the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = albumInfo.title,
                fontSize = 18.sp,
                lineHeight = 18.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.audioColors.primaryTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HeightSpacer(2.dp)
            val actor = albumInfo.announcers.split(',').first()
            // Shows the full announcers string, not just the first comma-separated name, followed
            // by a status label: the first label when finishStatus is 0, the second for any other
            // value.
            Text(
                text = "${albumInfo.announcers} ·  ${if (albumInfo.finishStatus == 0) "连载" else "完结"}",
                fontSize = 14.sp,
                lineHeight = 14.sp,
                color = MaterialTheme.audioColors.secondaryTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HeightSpacer(4.dp)
            // The description wraps to at most two lines before ellipsizing, while the title and
            // announcer rows stay on one line.
            Text(
                text = albumInfo.desc,
                fontSize = 14.sp,
                lineHeight = 16.sp,
                color = MaterialTheme.audioColors.secondaryTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/*
 * Shows one album as a fixed-height clickable row: a cover on the left and, beside it, a column
 * with the highlighted title, a two-line description and a bottom line naming the first announcer
 * and the album's serialization status. Colors come from MaterialTheme.audioColors, and each
 * HighlightText gets a normal span style and a highlight span style for its input.
 */
package com.melvalia.audio.ui.screens.announcer.compontents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.HighlightText
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

/**
 * The whole row is the click target; when onClick is null the safe call skips invoke, so a tap
 * does nothing.
 */
@Composable
fun AnnouncerAlbumItem(
    modifier: Modifier = Modifier,
    albumInfo: AlbumInfo,
    onClick: (() -> Unit)? = null
) {
    // The 120dp height fixes the row, so the cover's and the column's fillMaxHeight both resolve
    // against it.
    Row(
        modifier
            .height(120.dp)
            .onClick { onClick?.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cover's width follows its height at a 0.75 ratio: a 120dp-high row gives a 90dp-wide
        // cover.
        CoverImage(
            Modifier
                .fillMaxHeight()
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(8.dp)),
            albumInfo.coverPath
        )
        WidthSpacer(4.dp)
        // weight(1f) gives the column all the width left after the cover and the 4dp spacer.
        Column(
            Modifier
                .fillMaxHeight()
                .weight(1f)) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1F) lets the title take the whole inner row width, and maxLines = 1 keeps
                // it to one line.
                HighlightText(
                    modifier = Modifier.weight(1F),
                    albumInfo.title,
                    normalTextStyle = SpanStyle(
                        color = MaterialTheme.audioColors.primaryTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                    highlightTextStyle = SpanStyle(
                        color = MaterialTheme.audioColors.primaryColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                    maxLines = 1,
                )
            }
            HeightSpacer(4.dp)
            Text(
                text = albumInfo.desc,
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The weighted spacer pushes the announcer line to the bottom of the column, taking up
            // whatever height the title and description leave. Below it, only the text before the
            // first comma is kept: "A,B" with finishStatus 0 gives "A · 连载", and any other status
            // gives the "完结" label.
            Spacer(modifier = Modifier.weight(1F))
            // First announcer and serialization status
            HighlightText(
                input = albumInfo.announcers.split(',')
                    .first() + " · " + if (albumInfo.finishStatus == 0) {
                    "连载"
                } else {
                    "完结"
                },
                normalTextStyle = SpanStyle(
                    color = MaterialTheme.audioColors.secondaryTextColor,
                    fontSize = 12.sp,
                ),
                highlightTextStyle = SpanStyle(
                    color = MaterialTheme.audioColors.primaryColor,
                    fontSize = 12.sp,
                ),
                maxLines = 1
            )
        }
    }
}

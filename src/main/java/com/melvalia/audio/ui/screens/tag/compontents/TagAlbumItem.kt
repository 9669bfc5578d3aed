/*
 * Draws one album as a 120dp-tall clickable row: a cover image on the left, then a column with a
 * one-line title, a description of up to two lines, and a bottom line showing the first announcer
 * and the serial status. Both the title and the bottom line use HighlightText with a normal style
 * and a highlight style that differ only in color.
 */
package com.melvalia.audio.ui.screens.tag.compontents

import androidx.compose.foundation.layout.Arrangement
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

@Composable
fun TagAlbumItem(
    modifier: Modifier = Modifier,
    albumInfo: AlbumInfo,
    onClick: (() -> Unit)? = null
) {
    // The row's tap handler calls onClick only when it is non-null, so a null callback makes taps
    // do nothing.
    Row(
        modifier = modifier
            .height(120.dp)
            .onClick { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cover fills the row height with a width-to-height ratio of 0.75, so at 120dp it is
        // 90dp wide; clipping after sizing rounds that final box.
        CoverImage(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(0.75F)
                .clip(RoundedCornerShape(8.dp)),
            url = albumInfo.coverPath
        )
        WidthSpacer(4.dp)
        // weight(1f) gives this column all the width left after the cover and spacer, so long text
        // is cut off instead of widening the row.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                HighlightText(
                    modifier = Modifier
                        .weight(1f),
                    input = albumInfo.title,
                    normalTextStyle = SpanStyle(
                        color = MaterialTheme.audioColors.primaryTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    highlightTextStyle = SpanStyle(
                        color = MaterialTheme.audioColors.primaryColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    ),
                    maxLines = 1
                )
            }

            HeightSpacer(value = 4.dp)

            // 简介
            Text(
                text = albumInfo.desc,
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // This weighted spacer takes the leftover height, which keeps the announcer line at
            // the bottom whether the description shows zero, one or two lines.
            Spacer(modifier = Modifier.weight(1f))
            // 主播 · 更新状态
            HighlightText(
                input = albumInfo.run {
                    // announcers is split on commas and only the first entry is shown, so "A,B"
                    // shows "A". A string without commas yields itself, and an empty string yields
                    // one empty entry, so first() does not throw.
                    val authors = announcers.split(',')
                    // A finishStatus of 0 shows 连载 (ongoing), and any other value shows 完结
                    // (finished), so "A,B" with status 1 gives "A · 完结".
                    authors.first() + " · " + if (finishStatus == 0) "连载" else "完结"
                },
                normalTextStyle = SpanStyle(
                    color = MaterialTheme.audioColors.secondaryTextColor,
                    fontSize = 12.sp
                ),
                highlightTextStyle = SpanStyle(
                    color = MaterialTheme.audioColors.primaryColor,
                    fontSize = 12.sp
                ),
                maxLines = 1
            )
        }
    }
}

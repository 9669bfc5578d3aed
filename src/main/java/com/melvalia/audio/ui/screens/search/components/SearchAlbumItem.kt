/*
 * Renders one album search result as a fixed-height row, with a cover on the left and a text
 * column on the right. The column shows the title, a short description and a one-line tip. Its
 * content is stacked from the top, and a weighted spacer pushes the tip to the bottom edge of the
 * row. Taps anywhere on the row go to the caller's onClick, and all text colours come from the
 * theme's audioColors.
 */
package com.melvalia.audio.ui.screens.search.components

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
import com.melvalia.audio.models.SearchAlbumInfo
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.HighlightText
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun SearchAlbumItem(
    modifier: Modifier = Modifier,
    searchAlbumInfo: SearchAlbumInfo,
    onClick: () -> Unit
) {
    // The fixed 120dp height gives every result row the same size, and the cover's width is
    // derived from it.
    Row(
        modifier = modifier
            .height(120.dp)
            .onClick {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The cover fills the 120dp row height, and aspectRatio 0.75 makes its width 120 × 0.75 =
        // 90dp, clipped to 8dp rounded corners.
        CoverImage(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(8.dp)),
            url = searchAlbumInfo.coverPath
        )
        WidthSpacer(dp = 4.dp)
        // weight(1f, true) gives the column all the width left after the 90dp cover and the 4dp
        // spacer, and fillMaxHeight lets the weighted spacer below reach the row's bottom.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The weight keeps the title inside the column's width, and maxLines = 1 limits it
                // to a single line.
                HighlightText(
                    modifier = Modifier.weight(1f, true),
                    input = searchAlbumInfo.title,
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

            // The description is capped at two lines and ellipsized beyond that, and the 14sp line
            // height keeps both lines compact under 12sp text.
            Text(
                text = searchAlbumInfo.desc,
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            // This spacer absorbs all spare vertical space, so the tip line sits at the bottom
            // whatever the description's length.
            Spacer(modifier = Modifier.weight(1f, true))

            // First announcer, category and serialization status
            val tipText = searchAlbumInfo.run {
                "${
                    announcerName.split(',').first()
                } · $category · ${if (finishStatus == 0) "连载" else "完结"}"
            }
            // The tip joins the text before the first comma of announcerName (the whole name if
            // there is no comma, empty if the name is empty), the category, and a status label,
            // separated by " · ". The first label is shown when finishStatus is 0 and the second
            // for any other value.
            HighlightText(
                input = tipText,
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

/*
 * Draws one album as a tappable row, with a 100 dp rounded cover on the left and three stacked
 * text lines on the right: the title, the announcers with a status label, and a short description,
 * all taken from the given AlbumInfo.
 */
package com.melvalia.audio.ui.screens.category.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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

import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun CategoryItem(modifier: Modifier = Modifier, albumInfo: AlbumInfo, onClick: () -> Unit) {
    val source = MutableInteractionSource()
    // The click covers the whole row, cover included, and calls onClick. Passing null as the
    // indication means a press shows no ripple or other visual feedback.
    Row(modifier = modifier.clickable(source, null) { onClick() }, verticalAlignment = Alignment.CenterVertically) {
        CoverImage(modifier = Modifier.size(100.dp).clip(RoundedCornerShape(12.dp)), albumInfo.coverPath)
        WidthSpacer(dp = 4.dp)
        // Weight 1f gives the text column all the width left after the 100 dp cover and the 4 dp
        // spacer, so long text is cut to that width.
        Column(Modifier.weight(1f)) {
            // The title stays on one line, with line height equal to font size for a tight fit.
            Text(
                text = albumInfo.title,
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            HeightSpacer(value = 2.dp)
            // Only a finishStatus of exactly 0 picks the first label. Any other value, negatives
            // included, shows the second.
            Text(
                text = "${albumInfo.announcers} \u00b7  ${if (albumInfo.finishStatus == 0) "连载" else "完结"}",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 14.sp,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            HeightSpacer(value = 4.dp)
            // The description may wrap to two lines before it is ellipsized.
            Text(
                text = albumInfo.desc,
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 14.sp,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

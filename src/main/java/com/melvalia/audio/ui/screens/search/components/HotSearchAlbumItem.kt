/*
 * Draws one hot-search album as a clickable horizontal row, with a square, rounded cover image on
 * the left and a column on the right. The column holds the album title and a status label, and two
 * spacers set the vertical placement of that label.
 */
package com.melvalia.audio.ui.screens.search.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.HotSearchAlbumInfo
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun HotSearchAlbumItem(
    modifier: Modifier = Modifier,
    hotSearchAlbumInfo: HotSearchAlbumInfo,
    onClick: (() -> Unit)? = null
) {
    // The click modifier is always attached, but when onClick is null, a tap invokes nothing.
    Row(
        modifier = modifier.onClick { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 80dp height with aspect ratio 1 makes the cover an 80×80 square before
        // clipping.
        CoverImage(
            modifier = Modifier
                .height(80.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp)),
            url = hotSearchAlbumInfo.coverPath
        )
        WidthSpacer(dp = 8.dp)
        // Weight 1f with fill = true gives the text column all the row width left after the cover
        // and spacer, so long titles ellipsize instead of pushing the row wider.
        Column(
            modifier = Modifier
                .weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = hotSearchAlbumInfo.title,
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.weight(1f, true))
            // A finishStatus of 0 shows the first label, and any other value, including unexpected
            // codes, shows the second.
            Text(
                text = if (hotSearchAlbumInfo.finishStatus == 0) "连载" else "完结",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp
            )
            // Because both spacers have equal weight, they split the column's spare height evenly,
            // so the label sits midway between the title and the column bottom.
            Spacer(modifier = Modifier.weight(1f, true))
        }
    }
}

/*
 * Draws one bookshelf row from a BookshelfEntity: an optional selection mark, the cover, then a
 * text column. The whole row is one tap target that calls onClick whether or not edit mode is on.
 * Changing entity.isSelected is up to the caller; this row only shows the value.
 */
package com.melvalia.audio.ui.screens.bookshelf.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.core.ext.toRelativeTimeDescription
import com.melvalia.audio.database.entities.BookshelfEntity
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

/**
 * A collected album on the bookshelf: cover, title, how many episodes are left unheard and the
 * latest episode with when it came out; in edit mode a selection mark leads the row.
 */
@Composable
fun BookshelfItem(
    modifier: Modifier = Modifier,
    entity: BookshelfEntity,
    isEditMode: Boolean = false,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.onClick { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The mark and its 8dp gap appear only in edit mode, so the cover shifts right when edit
        // mode starts.
        if (isEditMode) {
            Image(
                painter = if (entity.isSelected) {
                    painterResource(R.drawable.ic_edit_mode_selected)
                } else {
                    painterResource(R.drawable.ic_edit_mode_normal)
                },
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            WidthSpacer(8.dp)
        }
        // The cover and the text column fill the row's height, so that height comes from the
        // caller's modifier; the cover's width stays at 90dp.
        CoverImage(
            modifier = Modifier
                .fillMaxHeight()
                .width(90.dp)
                .clip(RoundedCornerShape(12.dp)),
            url = entity.coverPath
        )
        WidthSpacer(4.dp)
        // The unheard count is trackCount minus (trackIndex + 1): with trackIndex 4 and trackCount
        // 10, 5 episodes are left. At trackIndex 9 or beyond, the row says the latest episode has
        // been reached.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f, true)
        ) {
            Text(
                text = entity.title,
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // trackIndex is zero-based, as in the play history
            Text(
                text = if (entity.trackIndex + 1 >= entity.trackCount) "已听至最新章"
                else "${entity.trackCount - (entity.trackIndex + 1)}集未听",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp
            )
            HeightSpacer(2.dp)
            // The weighted spacer takes the column's leftover height, pinning the latest-episode
            // line to the bottom.
            Spacer(modifier = Modifier.weight(1f, true))
            // A lastUpdateTime above zero puts a relative time before the latest track title; at
            // zero or below, the title is shown under the latest-episode label alone.
            Text(
                text = if (entity.lastUpdateTime > 0) {
                    "${entity.lastUpdateTime.toRelativeTimeDescription()}更新：${entity.latestTrackTitle}"
                } else {
                    "最新章：${entity.latestTrackTitle}"
                },
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

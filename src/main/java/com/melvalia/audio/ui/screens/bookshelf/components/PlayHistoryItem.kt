/*
 * Renders one bookshelf play-history row from a single PlayHistoryEntity: an optional selection
 * icon in edit mode, the cover, then a text column with the title, how many episodes are still
 * unheard, when it was last played and the latest chapter title. The row only reads the entity's
 * isSelected flag and never changes it, and each click is handed to the optional onClick.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.core.ext.toRelativeTimeDescription
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun PlayHistoryItem(
    modifier: Modifier = Modifier,
    playHistoryEntity: PlayHistoryEntity,
    isEditMode: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier.onClick {
            // With no handler passed, a click does nothing.
            onClick?.invoke()
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Edit mode adds a 24dp icon and an 8dp gap, which narrows the text column.
        if (isEditMode) {
            Image(
                painter = if (playHistoryEntity.isSelected) {
                    painterResource(R.drawable.ic_edit_mode_selected)
                } else {
                    painterResource(R.drawable.ic_edit_mode_normal)
                },
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            WidthSpacer(8.dp)
        }

        // The cover fills the row's height at a fixed 90dp width, so its height follows the row's
        // height.
        CoverImage(
            modifier = Modifier
                .fillMaxHeight()
                .width(90.dp)
                .clip(RoundedCornerShape(12.dp)),
            url = playHistoryEntity.coverPath
        )

        WidthSpacer(4.dp)

        // Weight 1f with fill takes all width left after the cover, so long text is cut with an
        // ellipsis rather than pushing the row wider.
        Column(modifier = Modifier
            .fillMaxHeight()
            .weight(1f, true)) {
            Text(
                text = playHistoryEntity.title,
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // trackIndex is zero-based, so the unheard count is trackCount minus (trackIndex + 1):
            // index 3 of 10 shows 6 unheard. Index 9 of 10, or any higher index, shows the
            // caught-up text instead.
            Text(
                text = if (playHistoryEntity.trackIndex + 1 >= playHistoryEntity.trackCount) "已听至最新章" else "${playHistoryEntity.trackCount - (playHistoryEntity.trackIndex + 1)}集未听",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp
            )

            HeightSpacer(4.dp)

            // The relative time description of the entity's time, followed by a suffix meaning
            // "listened".
            Text(
                text = "${playHistoryEntity.time.toRelativeTimeDescription()}收听",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp
            )

            // This weighted spacer takes the leftover height, which pins the latest chapter line
            // to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f, true))

            Text(
                text = "最新章：${playHistoryEntity.lastTrackTitle}",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/*
 * Shows an album as a square cover with rounded corners above a single-line bold title, and the
 * whole block responds to taps. The caller passes an AlbumInfo and a click callback, and the cover
 * path and title are read straight from that AlbumInfo.
 */
package com.melvalia.audio.ui.screens.player.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.melvalia.audio.ui.theme.audioColors

/**
 * The caller's modifier goes on the outer column, so sizing it also sets the cover's size, and
 * onClick fires for taps on the cover or the title.
 */
@Composable
fun RecommendAlbumItem(
    modifier: Modifier = Modifier,
    albumInfo: AlbumInfo,
    onClick: () -> Unit
) {
    val interactionSource = MutableInteractionSource()
    // With indication set to null, a tap shows no ripple or other visual feedback.
    Column(
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = { onClick() }),
        horizontalAlignment = Alignment.Start
    ) {
        // The width fills the column and aspectRatio(1f) makes the cover square, so a 120dp-wide
        // column gives a 120x120dp cover.
        CoverImage(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp)),
            albumInfo.coverPath
        )
        HeightSpacer(2.dp)
        // Long titles are cut to one line with an ellipsis, and setting lineHeight equal to
        // fontSize keeps the line tight under the cover.
        Text(
            text = albumInfo.title,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            lineHeight = 16.sp,
            maxLines = 1,
            color = MaterialTheme.audioColors.primaryTextColor
        )
    }
}

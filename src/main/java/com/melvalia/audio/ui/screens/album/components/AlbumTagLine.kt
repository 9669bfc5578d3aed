/*
 * Renders an album's tags as one horizontally scrolling row of capsule-shaped labels. AlbumTagLine
 * walks the album's tag list in order and emits one AlbumTagItem per tag, attaching the project's
 * onClick modifier so a tap reports that tag to the optional callback. AlbumTagItem only draws the
 * label with theme colours and a trailing gap.
 */
package com.melvalia.audio.ui.screens.album.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.TagItem
import com.melvalia.audio.ui.theme.audioColors
import kotlin.collections.listOf

/**
 * 显示专辑的一系列标签
 */
@Composable
fun AlbumTagLine(
    modifier: Modifier = Modifier,
    albumDetailInfo: AlbumDetailInfo,
    onClick: ((TagItem) -> Unit)? = null
) {
    // horizontalScroll lets the row grow past the available width, so a long tag list scrolls
    // instead of being cut off; the remembered state keeps the scroll position across
    // recompositions.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // An empty tag list produces an empty row. When onClick is null, ?.invoke skips the call,
        // so tags still show but taps do nothing.
        albumDetailInfo.tags.forEach { item ->
            AlbumTagItem(
                modifier = Modifier.onClick { onClick?.invoke(item) },
                tagItem = item
            )
        }
    }
}

/**
 * 显示单个标签项目
 */
@Composable
fun AlbumTagItem(
    modifier: Modifier = Modifier,
    tagItem: TagItem
) {
    // The outer box exists only to add 6dp of end padding, which spaces each pill from the next.
    Box(
        modifier = modifier.padding(end = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Clipping before background rounds the fill; a 90dp radius exceeds half of this short
        // pill's height, so the ends become full semicircles. Padding after background keeps the
        // 16dp and 2dp gaps inside the coloured area.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(90.dp))
                .background(MaterialTheme.audioColors.cardBackgroundNormalColor)
                .padding(horizontal = 16.dp, vertical = 2.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = tagItem.tagName,
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * No callback is passed here, so the two sample tags render without reacting to taps.
 */
@Preview
@Composable
fun AlbumTagPreview() {
    AlbumTagLine(
        modifier = Modifier.fillMaxWidth(),
        albumDetailInfo = AlbumDetailInfo(
            tags = listOf(
                TagItem("", "你好"),
                TagItem("", "我的")
            )
        )
    )
}

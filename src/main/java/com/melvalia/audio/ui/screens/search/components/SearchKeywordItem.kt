/*
 * Shows one keyword as a rounded grey chip whose tap calls onClick; the caller sets how many lines
 * it may wrap to.
 */
package com.melvalia.audio.ui.screens.search.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.theme.audioColors

/**
 * A keyword chip (history or hot keyword); a tap searches it.
 */
@Composable
fun SearchKeywordItem(
    keyword: String,
    maxLines: Int,
    onClick: () -> Unit
) {
    // Modifier order matters: clip before background rounds the fill, and onClick before padding
    // makes the padding part of the tap area; text past maxLines ends in an ellipsis, so maxLines
    // of 1 keeps the chip one line high.
    Text(
        text = keyword,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.audioColors.searchKeywordItemBackgroundColor)
            .onClick { onClick() }
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = MaterialTheme.audioColors.secondaryTextColor,
        fontSize = 14.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}

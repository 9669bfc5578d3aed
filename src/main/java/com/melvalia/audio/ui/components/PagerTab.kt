package com.melvalia.audio.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import kotlin.math.abs

/**
 * The title of one pager page in a tab row. Its colour and size follow the pager: the page shown
 * gets the selected colour and the largest size, and while swiping both slide toward the page
 * coming in.
 */
@Composable
fun PagerTab(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    page: Int,
    totalPage: Int,
    title: String,
    titleColorSelected: Color,
    titleColorNotSelected: Color,
    titleMaxFontSize: TextUnit,
    titleMinFontSize: TextUnit,
    fontWeightSelected: FontWeight,
    fontWeightNotSelected: FontWeight,
) {
    // 1 while this page is fully shown, falling to 0 at one page away
    val fraction by remember(pagerState, page, totalPage) {
        derivedStateOf {
            // Clamped to the first and last page, so overscroll at either end does not fade that
            // end's tab; e.g. page 1 at position 1.3 gets 0.7. With zero pages the upper bound
            // stays 0 rather than -1, which coerceIn would reject.
            val position = (pagerState.currentPage + pagerState.currentPageOffsetFraction)
                .coerceIn(0f, (totalPage - 1).coerceAtLeast(0).toFloat())
            (1f - abs(position - page)).coerceIn(0f, 1f)
        }
    }
    Box(
        modifier = modifier.padding(end = 16.dp, bottom = 6.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        // The weight switches at the halfway point, while colour and size change smoothly.
        Text(
            text = title,
            color = lerp(titleColorNotSelected, titleColorSelected, fraction),
            fontSize = lerp(titleMinFontSize, titleMaxFontSize, fraction),
            fontWeight = if (fraction >= 0.5f) fontWeightSelected else fontWeightNotSelected,
            maxLines = 1
        )
    }
}

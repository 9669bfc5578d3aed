/*
 * Draws a rounded bar under the selected tab of a pager-driven tab row and slides it toward the
 * neighbouring tab as the pager is dragged. The pager's page and offset fraction choose the tab
 * rectangles and interpolate the bar's left edge, which a full-size Canvas then draws.
 */
package com.melvalia.audio.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import kotlin.math.abs

@Composable
fun PagerTabIndicator(
    tabPositions: List<TabPosition>,
    pagerState: PagerState,
    color: Color = Color.Black,
    percent: Float = 0.6f,
    height: Dp = 5.dp,
    alpha: Float = 1f
) {
    val currentPage by rememberUpdatedState(pagerState.currentPage)
    val pageOffset by rememberUpdatedState(pagerState.currentPageOffsetFraction)
    // currentPage indexes tabPositions directly, so there must be at least as many tabs as pages.
    val indicatorRect = tabPositions[currentPage]
    val nextIndicatorRectOrNull = tabPositions.getOrNull(currentPage + 1)
    val previousIndicatorRectOrNull = tabPositions.getOrNull(currentPage - 1)

    Canvas(modifier = Modifier.fillMaxSize()) {
        // With percent 0.6, a 100px tab gets a 60px bar.
        val indicatorWidth = indicatorRect.width.toPx() * percent
        // Slide the indicator toward the neighbouring tab while the pager is being swiped
        val indicatorLeft = when {
            // On the last page there is no next tab, so the bar stays put. For example, offset
            // 0.25 from left 0dp toward 100dp gives 25dp.
            pageOffset > 0 && nextIndicatorRectOrNull != null -> {
                lerp(
                    start = indicatorRect.left,
                    stop = nextIndicatorRectOrNull.left,
                    fraction = pageOffset
                ).toPx()
            }
            // The offset is negated so that lerp receives a fraction from 0 to 1.
            pageOffset < 0 && previousIndicatorRectOrNull != null -> {
                lerp(
                    start = indicatorRect.left,
                    stop = previousIndicatorRectOrNull.left,
                    fraction = -pageOffset
                ).toPx()
            }
            else -> indicatorRect.left.toPx()
        }
        // Half the unused tab width centres the bar, and y sits height above the bottom. The width
        // grows by abs(offset), so at 0.5 a 60px bar becomes 90px, extending rightward only.
        drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(50f, 50f),
            topLeft = Offset(indicatorLeft + indicatorRect.width.toPx() * (1 - percent) / 2,
                size.height - height.toPx()),
            size = Size(indicatorWidth + abs(pageOffset) * indicatorWidth, height.toPx()),
            alpha = alpha
        )
    }
}

package com.melvalia.audio.ui.components.banner

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * A row (or column) of dots, one per page of a [LinearPager]; the larger selected dot rolls from
 * dot to dot as the pager is swiped.
 */
@Composable
fun ScrollBallIndicator(
    modifier: Modifier = Modifier,
    state: PagerSwipeState,
    ballSize: Dp,
    selectedBallSize: Dp,
    spacing: Dp,
    ballColor: Color,
    selectedBallColor: Color,
    vertical: Boolean,
) {
    val count = state.pageCount
    // With no pages the indicator takes no space and draws nothing.
    if (count <= 0) return
    // Each dot gets a slot as wide as the selected dot. Example: 3 pages, 10.dp selected size and
    // 6.dp spacing give 3*10 + 2*6 = 42.dp.
    val length = selectedBallSize * count + spacing * (count - 1)
    Canvas(
        modifier = modifier.size(
            if (vertical) DpSize(selectedBallSize, length) else DpSize(length, selectedBallSize)
        )
    ) {
        // Distance between the centres of neighbouring dots.
        val step = (selectedBallSize + spacing).toPx()
        val half = selectedBallSize.toPx() / 2
        fun center(position: Float) =
            if (vertical) Offset(half, half + position * step) else Offset(half + position * step, half)
        for (i in 0 until count) {
            drawCircle(ballColor, ballSize.toPx() / 2, center(i.toFloat()))
        }
        // Between the last page and the first the selected dot jumps instead of rolling back
        val fraction = state.offsetFraction
        // Example: page 1 swiped a quarter toward the next gives 1.25, a quarter of the way to dot
        // 2.
        val target = state.currentPage + fraction
        val position = if (target < 0f || target > count - 1) state.currentPage.toFloat() else target
        drawCircle(selectedBallColor, half, center(position))
    }
}

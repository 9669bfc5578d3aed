package com.melvalia.audio.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import com.melvalia.audio.core.ext.onClick
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

private const val SWITCH_INTERVAL = 3_000L
private const val SWITCH_DURATION = 500

/**
 * A vertical carousel: each child of content is one page; every few seconds the shown page slides
 * up and the next comes in from below, back to the first after the last. onPageChange gets the
 * index of the page now shown; a tap calls onClick.
 */
@Composable
fun SwitchPageLayout(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onPageChange: (Int) -> Unit,
    content: @Composable () -> Unit
) {
    var page by remember { mutableIntStateOf(0) }
    // The number of pages is known only when measuring; it is kept outside of state on purpose
    val pageCount = remember { intArrayOf(0) }
    val progress = remember { Animatable(0f) }
    val currentOnPageChange by rememberUpdatedState(onPageChange)

    // Keyed on Unit, so it runs once while in composition; onPageChange is read through
    // rememberUpdatedState, so a newer lambda is still called.
    LaunchedEffect(Unit) {
        while (true) {
            delay(SWITCH_INTERVAL)
            // Read each round, so pages added or removed later are picked up.
            val count = pageCount[0]
            // With one page or none there is nothing to switch, and the loop only waits.
            if (count > 1) {
                progress.animateTo(1f, tween(SWITCH_DURATION))
                // page changes only after the slide ends and progress then snaps to 0, so the new
                // page sits in place with no jump.
                page = (page + 1) % count
                progress.snapTo(0f)
                currentOnPageChange(page)
            }
        }
    }

    Layout(
        content = content,
        modifier = modifier
            .clipToBounds()
            .onClick { onClick() }
    ) { measurables, constraints ->
        pageCount[0] = measurables.size
        if (measurables.isEmpty()) {
            return@Layout layout(constraints.minWidth, constraints.minHeight) {}
        }
        val placeables = measurables.map {
            // Children may be smaller than the box; each is centred vertically when placed.
            it.measure(constraints.copy(minWidth = 0, minHeight = 0))
        }
        val width = placeables.maxOf { it.width }.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = placeables.maxOf { it.height }.coerceIn(constraints.minHeight,
            if (constraints.maxHeight == Constraints.Infinity) Int.MAX_VALUE else constraints.maxHeight)
        // page may point past the end after children are removed; e.g. page 3 with 2 children
        // shows child 1.
        val current = page.coerceAtMost(placeables.size - 1)
        val next = (current + 1) % placeables.size
        layout(width, height) {
            // e.g. progress 0.5 with height 100 moves both pages up by 50.
            val shift = (progress.value * height).roundToInt()
            placeables[current].place(0, (height - placeables[current].height) / 2 - shift)
            if (next != current && shift > 0) {
                placeables[next].place(0, height + (height - placeables[next].height) / 2 - shift)
            }
        }
    }
}

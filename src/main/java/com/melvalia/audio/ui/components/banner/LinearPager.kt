package com.melvalia.audio.ui.components.banner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The page a [LinearPager] shows and how far it is swiped; read by [ScrollBallIndicator].
 */
class PagerSwipeState {
    /**
     * Kept in 0 until pageCount whenever there are pages, because LinearPager resets it to 0 when
     * the list shrinks. The setters are internal, so only this module moves the page.
     */
    var currentPage by mutableIntStateOf(0)
        internal set
    var pageCount by mutableIntStateOf(0)
        internal set
    var isDragging by mutableStateOf(false)
        internal set

    /** Horizontal shift of the pages in pixels: negative toward the next page. */
    internal val offset = Animatable(0f)
    /**
     * Starts at 1 so offsetFraction never divides by zero before LinearPager sets the real width.
     */
    internal var pageWidth = 1f

    /** The swipe as a part of a page: positive toward the next page, negative toward the previous. */
    val offsetFraction: Float get() = (-offset.value / pageWidth).coerceIn(-1f, 1f)

    /**
     * The double modulo keeps a negative result in range. Example: currentPage 0, pageCount 5,
     * relative -1 gives (-1 % 5 + 5) % 5 = 4. With no pages the result is 0.
     */
    internal fun pageAt(relative: Int): Int =
        if (pageCount == 0) 0 else ((currentPage + relative) % pageCount + pageCount) % pageCount

    /** Slides one page on (1) or back (-1), wrapping around at the ends. */
    internal suspend fun slide(direction: Int) {
        // With one page or none there is nothing to slide to. The offset is still snapped to 0
        // below, so any drag shift is dropped.
        if (pageCount > 1) {
            // direction 1 ends at -pageWidth, so the next page has moved into the shown slot.
            offset.animateTo(-direction * pageWidth, tween(400))
            // The page changes only once the neighbour has fully arrived, and the offset resets
            // right after. The new centre page then takes the place where the neighbour came to
            // rest.
            currentPage = pageAt(direction)
        }
        offset.snapTo(0f)
    }
}

@Composable
fun rememberPagerSwipeState(): PagerSwipeState = remember { PagerSwipeState() }

/**
 * A banner pager that moves on to the next item every duration milliseconds and loops around; a
 * swipe of a fifth of a page turns it by hand. Each page is windowWidth pixels wide when placed
 * beside the shown one.
 */
@Composable
fun <T> LinearPager(
    modifier: Modifier = Modifier,
    duration: Long,
    swipeState: PagerSwipeState,
    windowWidth: Int,
    items: List<T>,
    content: @Composable (T, Int) -> Unit
) {
    val scope = rememberCoroutineScope()
    // These writes run on every composition, so the state always matches the latest items and
    // width.
    swipeState.pageCount = items.size
    swipeState.pageWidth = windowWidth.toFloat().coerceAtLeast(1f)
    // Without this reset, a shorter list would make pageAt and items[index] point past the end.
    if (swipeState.currentPage >= items.size) swipeState.currentPage = 0

    // Restarts whenever a drag ends, so a page turned by hand stays the full duration
    LaunchedEffect(items.size, swipeState.isDragging, duration) {
        if (!swipeState.isDragging) {
            while (true) {
                // The first turn comes a full duration after the effect starts, never at once.
                delay(duration)
                swipeState.slide(1)
            }
        }
    }

    Box(
        modifier = modifier
            .clipToBounds()
            .draggable(
                state = rememberDraggableState { delta ->
                    scope.launch { swipeState.offset.snapTo(swipeState.offset.value + delta) }
                },
                orientation = Orientation.Horizontal,
                onDragStarted = { swipeState.isDragging = true },
                onDragStopped = {
                    val shift = swipeState.offset.value
                    scope.launch {
                        when {
                            // Example: with a 1000 px page, a shift under 200 px springs back to
                            // the same page.
                            abs(shift) < swipeState.pageWidth / 5 -> swipeState.offset.animateTo(0f)
                            shift < 0 -> swipeState.slide(1)
                            else -> swipeState.slide(-1)
                        }
                        // Cleared only after the settle or slide finishes, so the auto-turn timer
                        // restarts from a resting page.
                        swipeState.isDragging = false
                    }
                }
            )
    ) {
        if (items.isNotEmpty()) {
            // The shown page with its neighbours on either side
            val relatives = if (items.size > 1) listOf(-1, 0, 1) else listOf(0)
            relatives.forEach { relative ->
                val index = swipeState.pageAt(relative)
                Box(modifier = Modifier.graphicsLayer {
                    // Example: at offset 0 the previous page sits one full page width to the left
                    // and the next one the same distance to the right.
                    translationX = relative * swipeState.pageWidth + swipeState.offset.value
                }) {
                    content(items[index], index)
                }
            }
        }
    }
}

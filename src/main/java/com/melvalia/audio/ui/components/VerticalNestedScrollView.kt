package com.melvalia.audio.ui.components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * How far the header of a [VerticalNestedScrollView] is pushed up: 0 when it shows in full, down
 * to minus its height when it is gone.
 */
class NestedScrollViewState {
    /**
     * Held in state, so the layout runs again whenever the header moves.
     */
    var offset by mutableFloatStateOf(0f)
        private set

    /** The header's height in pixels, set when laid out. */
    internal var headerHeight = 0f

    /**
     * Moves the header by delta (negative: up) within its bounds and returns the part used.
     */
    fun drag(delta: Float): Float {
        // e.g. headerHeight 200, offset -150, delta -80: offset becomes -200 and -50 is returned.
        val newOffset = (offset + delta).coerceIn(-headerHeight, 0f)
        val consumed = newOffset - offset
        offset = newOffset
        // The part not used is left for the content.
        return consumed
    }

    internal val nestedScrollConnection = object : NestedScrollConnection {
        // Scrolling up folds the header away before the content scrolls
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
            if (available.y < 0) Offset(0f, drag(available.y)) else Offset.Zero

        // Scrolling down unfolds the header once the content is back at its top
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
            if (available.y > 0) Offset(0f, drag(available.y)) else Offset.Zero
    }
}

/**
 * Kept across recompositions, not across configuration changes.
 */
@Composable
fun rememberNestedScrollViewState(): NestedScrollViewState = remember { NestedScrollViewState() }

/**
 * A header above scrolling content: as the content scrolls up the header folds away, and the
 * content takes the room it leaves.
 */
@Composable
fun VerticalNestedScrollView(
    modifier: Modifier = Modifier,
    state: NestedScrollViewState,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Drags that no scrolling child takes also move the header, in both directions.
    Layout(
        contents = listOf(header, content),
        modifier = modifier
            .clipToBounds()
            .nestedScroll(state.nestedScrollConnection)
            .draggable(rememberDraggableState { state.drag(it) }, Orientation.Vertical)
    ) { (headerMeasurables, contentMeasurables), constraints ->
        val headerPlaceables = headerMeasurables.map {
            // Unbounded height, so the header keeps its full size however little room is left.
            it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity))
        }
        val headerHeight = headerPlaceables.maxOfOrNull { it.height } ?: 0
        state.headerHeight = headerHeight.toFloat()
        // Clamped again, as the header may have shrunk since the last drag.
        val offset = state.offset.roundToInt().coerceAtLeast(-headerHeight)
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        // The content fills what the header leaves; e.g. height 800, header 200, offset -50 gives
        // 650.
        val contentHeight = (height - headerHeight - offset).coerceAtLeast(0)
        val contentPlaceables = contentMeasurables.map {
            // A fixed height, so the content scrolls within that area instead of growing.
            it.measure(Constraints(0, width, contentHeight, contentHeight))
        }
        layout(width, height) {
            headerPlaceables.forEach { it.placeRelative(0, offset) }
            contentPlaceables.forEach { it.placeRelative(0, headerHeight + offset) }
        }
    }
}

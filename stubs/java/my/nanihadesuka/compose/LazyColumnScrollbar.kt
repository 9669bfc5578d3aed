// Stand-in for LazyColumnScrollbar (my.nanihadesuka.compose), which no registry serves here: written
// from this app's only caller (AlbumTrackListPage.kt). It shows the content with a thin thumb at the
// end edge whose size and position follow the LazyListState; when the selection mode allows it,
// dragging the thumb scrolls the list.
package my.nanihadesuka.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** Whether the thumb can be dragged. */
enum class ScrollbarSelectionMode {
    /** Dragging the thumb scrolls the list. */
    Thumb,

    /** The thumb only shows the position. */
    Disabled,
}

/**
 * How the scrollbar looks and behaves. Thumb lengths are fractions of the bar's height; the
 * thumb's length is the visible share of the list, kept between [thumbMinLength] and
 * [thumbMaxLength]. Without [alwaysShowScrollbar] the thumb shows only while the list scrolls or
 * the thumb is dragged.
 */
@Immutable
data class ScrollbarSettings(
    val alwaysShowScrollbar: Boolean,
    val thumbShape: Shape,
    val thumbMinLength: Float,
    val thumbMaxLength: Float,
    val thumbUnselectedColor: Color,
    val thumbSelectedColor: Color,
    val selectionMode: ScrollbarSelectionMode,
)

private val ThumbThickness = 6.dp
private val ThumbEndPadding = 2.dp
private val ThumbTouchWidth = 24.dp

@Composable
fun LazyColumnScrollbar(
    state: LazyListState,
    modifier: Modifier = Modifier,
    settings: ScrollbarSettings,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
        VerticalThumb(
            state = state,
            settings = settings,
            modifier = Modifier.align(Alignment.TopEnd).fillMaxHeight(),
        )
    }
}

/** Thumb position (0 = top, 1 = bottom of its travel) and length (share of the bar). */
private class ThumbMetrics(val position: Float, val length: Float)

@Composable
private fun VerticalThumb(state: LazyListState, settings: ScrollbarSettings, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    var dragging by remember { mutableStateOf(false) }
    val metrics by remember(state, settings.thumbMinLength, settings.thumbMaxLength) {
        derivedStateOf { state.thumbMetrics(settings.thumbMinLength, settings.thumbMaxLength) }
    }
    val shown = settings.alwaysShowScrollbar || dragging || state.isScrollInProgress
    val alpha by animateFloatAsState(
        targetValue = if (shown) 1f else 0f,
        animationSpec = tween(durationMillis = if (shown) 150 else 600),
        label = "scrollbar alpha",
    )
    val m = metrics ?: return
    if (alpha == 0f) return

    BoxWithConstraints(modifier = modifier.width(ThumbTouchWidth)) {
        if (!constraints.hasBoundedHeight) return@BoxWithConstraints
        val barHeight = constraints.maxHeight.toFloat()
        val thumbHeight = barHeight * m.length
        val travel = barHeight - thumbHeight
        val top = travel * m.position
        val currentPosition by rememberUpdatedState(m.position)
        val currentTravel by rememberUpdatedState(travel)

        val dragModifier = if (settings.selectionMode == ScrollbarSelectionMode.Thumb) {
            Modifier.pointerInput(state) {
                var dragStart = 0f
                var dragged = 0f
                detectVerticalDragGestures(
                    onDragStart = {
                        dragging = true
                        dragStart = currentPosition
                        dragged = 0f
                    },
                    onDragEnd = { dragging = false },
                    onDragCancel = { dragging = false },
                    onVerticalDrag = { change, amount ->
                        change.consume()
                        dragged += amount
                        if (currentTravel > 0f) {
                            val target = (dragStart + dragged / currentTravel).coerceIn(0f, 1f)
                            scope.launch { state.scrollToFraction(target) }
                        }
                    },
                )
            }
        } else {
            Modifier
        }

        Box(
            modifier = Modifier
                .offset { IntOffset(0, top.roundToInt()) }
                .width(ThumbTouchWidth)
                .height(with(LocalDensity.current) { thumbHeight.toDp() })
                .graphicsLayer { this.alpha = alpha }
                .then(dragModifier)
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = ThumbEndPadding)
                    .width(ThumbThickness)
                    .fillMaxHeight()
                    .clip(settings.thumbShape)
                    .background(if (dragging) settings.thumbSelectedColor else settings.thumbUnselectedColor)
            )
        }
    }
}

/** Average laid-out item size in pixels, or null when nothing is laid out. */
private fun LazyListState.averageItemSize(): Float? {
    val items = layoutInfo.visibleItemsInfo
    if (items.isEmpty()) return null
    val avg = items.sumOf { it.size }.toFloat() / items.size
    return if (avg > 0f) avg else null
}

/** The thumb for the current scroll, or null when the whole list fits and there is nothing to scroll. */
private fun LazyListState.thumbMetrics(minLength: Float, maxLength: Float): ThumbMetrics? {
    val info = layoutInfo
    val total = info.totalItemsCount
    val avg = averageItemSize() ?: return null
    if (total == 0 || (!canScrollForward && !canScrollBackward)) return null
    val itemsInView = (info.viewportEndOffset - info.viewportStartOffset) / avg
    val scrollable = total - itemsInView
    if (scrollable <= 0f) return null
    val first = firstVisibleItemIndex + firstVisibleItemScrollOffset / avg
    val position = if (!canScrollForward) 1f else (first / scrollable).coerceIn(0f, 1f)
    val min = minLength.coerceIn(0f, 1f)
    val length = (itemsInView / total).coerceIn(min, maxLength.coerceIn(min, 1f))
    return ThumbMetrics(position, length)
}

/** Scrolls so the thumb would stand at [fraction] of its travel. */
private suspend fun LazyListState.scrollToFraction(fraction: Float) {
    val info = layoutInfo
    val total = info.totalItemsCount
    val avg = averageItemSize() ?: return
    if (total == 0) return
    val itemsInView = (info.viewportEndOffset - info.viewportStartOffset) / avg
    val target = (fraction * (total - itemsInView)).coerceAtLeast(0f)
    val index = target.toInt().coerceIn(0, total - 1)
    scrollToItem(index, ((target - index) * avg).roundToInt())
}

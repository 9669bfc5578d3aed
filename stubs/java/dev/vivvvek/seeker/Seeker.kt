// Stand-in for the Seeker library (dev.vivvvek.seeker), which no registry serves here: a seek bar
// written from this app's callers only (TrackPlayer.kt, MediaPlayer.kt, SkipSettingPage.kt,
// UpdateDialog.kt). It draws a track, a buffered part, a played part and a thumb; a tap or a
// horizontal drag reports the value under the finger through onValueChange, and the release
// calls onValueChangeFinished.
package dev.vivvvek.seeker

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** The colours a [Seeker] draws with; built by [SeekerDefaults.seekerColors]. */
@Immutable
class SeekerColors internal constructor(
    /** The whole track, behind the buffered and played parts. */
    val trackColor: Color,
    /** The part from the start up to the buffered value. */
    val bufferColor: Color,
    /** The part from the start up to the current value. */
    val progressColor: Color,
    /** The thumb while the current value is within the buffered part. */
    val thumbColor: Color,
    /** The thumb while the current value is ahead of the buffered part (waiting on data). */
    val thumbBufferingColor: Color,
)

object SeekerDefaults {
    /**
     * Colours for a [Seeker]. Callers use two sets of names, so both are accepted:
     * - played part: [progressColor], else [activeTrackColor];
     * - track: [trackColor], else [inactiveTrackColor], else [disabledTrackColor] (this bar has no
     *   disabled state, so that colour serves as the track when no other track colour is given);
     * - buffered part: [bufferProgressColor];
     * - thumb: [thumbColor], and [thumbBufferingColor] while the value is past the buffered part.
     * [activeTickColor] is accepted but not drawn: the bar is continuous and has no step ticks.
     */
    @Composable
    fun seekerColors(
        progressColor: Color = Color.Unspecified,
        trackColor: Color = Color.Unspecified,
        bufferProgressColor: Color = Color.Unspecified,
        thumbColor: Color = Color.Unspecified,
        thumbBufferingColor: Color = Color.Unspecified,
        disabledTrackColor: Color = Color.Unspecified,
        activeTrackColor: Color = Color.Unspecified,
        inactiveTrackColor: Color = Color.Unspecified,
        @Suppress("UNUSED_PARAMETER") activeTickColor: Color = Color.Unspecified,
    ): SeekerColors {
        val scheme = MaterialTheme.colorScheme
        val progress = progressColor.takeOrElse { activeTrackColor.takeOrElse { scheme.primary } }
        val track = trackColor.takeOrElse {
            inactiveTrackColor.takeOrElse { disabledTrackColor.takeOrElse { scheme.surfaceVariant } }
        }
        val buffer = bufferProgressColor.takeOrElse { progress.copy(alpha = 0.35f).compositeOver(track) }
        val thumb = thumbColor.takeOrElse { progress }
        return SeekerColors(
            trackColor = track,
            bufferColor = buffer,
            progressColor = progress,
            thumbColor = thumb,
            thumbBufferingColor = thumbBufferingColor.takeOrElse { thumb },
        )
    }
}

/**
 * A seek bar over [range]. [value] and [progress] are two names for the current value (callers
 * use either); [readAheadValue] and [bufferProgress] likewise name the buffered value. The bar
 * takes the size its [modifier] gives it.
 */
@Composable
fun Seeker(
    modifier: Modifier = Modifier,
    value: Float = 0f,
    progress: Float = value,
    readAheadValue: Float = 0f,
    bufferProgress: Float = readAheadValue,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)? = null,
    colors: SeekerColors = SeekerDefaults.seekerColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val onChange by rememberUpdatedState(onValueChange)
    val onFinished by rememberUpdatedState(onValueChangeFinished)
    val drag = remember { mutableStateOf<DragInteraction.Start?>(null) }

    fun endDrag(finished: Boolean) {
        drag.value?.let { start ->
            interactionSource.tryEmit(
                if (finished) DragInteraction.Stop(start) else DragInteraction.Cancel(start)
            )
        }
        drag.value = null
        onFinished?.invoke()
    }

    Canvas(
        modifier = modifier
            .pointerInput(range) {
                detectTapGestures { offset ->
                    onChange(valueAt(offset.x, size.width.toFloat(), size.height.toFloat(), range))
                    onFinished?.invoke()
                }
            }
            .pointerInput(range, interactionSource) {
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        val start = DragInteraction.Start()
                        drag.value = start
                        interactionSource.tryEmit(start)
                        onChange(valueAt(offset.x, size.width.toFloat(), size.height.toFloat(), range))
                    },
                    onDragEnd = { endDrag(finished = true) },
                    onDragCancel = { endDrag(finished = false) },
                    onHorizontalDrag = { change, _ ->
                        change.consume()
                        onChange(valueAt(change.position.x, size.width.toFloat(), size.height.toFloat(), range))
                    },
                )
            }
    ) {
        drawSeeker(
            played = fractionOf(progress, range),
            buffered = fractionOf(bufferProgress, range),
            colors = colors,
        )
    }
}

/** Thumb radius: half the bar's height, at most 8dp. */
private fun Density.thumbRadius(height: Float): Float = minOf(height / 2f, 8.dp.toPx())

/** Where [v] lies in [range], as 0..1; a NaN value or an empty range gives 0. */
private fun fractionOf(v: Float, range: ClosedFloatingPointRange<Float>): Float {
    val f = (v - range.start) / (range.endInclusive - range.start)
    return if (f.isNaN()) 0f else f.coerceIn(0f, 1f)
}

/** The value in [range] under x; the track runs between the thumb's centre at each end. */
private fun Density.valueAt(
    x: Float,
    width: Float,
    height: Float,
    range: ClosedFloatingPointRange<Float>,
): Float {
    val r = thumbRadius(height)
    val length = width - 2 * r
    val f = if (length <= 0f) 0f else ((x - r) / length).coerceIn(0f, 1f)
    return range.start + f * (range.endInclusive - range.start)
}

private fun DrawScope.drawSeeker(played: Float, buffered: Float, colors: SeekerColors) {
    val r = thumbRadius(size.height)
    val stroke = minOf(size.height / 2f, 4.dp.toPx())
    val y = size.height / 2f
    val left = r
    val length = (size.width - 2 * r).coerceAtLeast(0f)

    fun part(color: Color, fraction: Float) {
        if (fraction <= 0f) return
        drawLine(
            color = color,
            start = Offset(left, y),
            end = Offset(left + length * fraction, y),
            strokeWidth = stroke,
            cap = StrokeCap.Round,
        )
    }

    part(colors.trackColor, 1f)
    part(colors.bufferColor, buffered)
    part(colors.progressColor, played)
    drawCircle(
        color = if (played > buffered) colors.thumbBufferingColor else colors.thumbColor,
        radius = r,
        center = Offset(left + length * played, y),
    )
}

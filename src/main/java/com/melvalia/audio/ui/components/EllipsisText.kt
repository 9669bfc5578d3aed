/*
 * Draws rich text and overlays a separately clickable label, by default "...全文", on the end of its
 * last visible line. The main Text's layout callback works out where the label goes and stores its
 * left x and the last line's bottom y in two remembered float states. The label's graphics layer
 * reads those states to move itself, so the label is placed at draw time rather than through a new
 * layout. The Box animates size changes, such as when maxLines changes.
 */
package com.melvalia.audio.ui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.melvalia.audio.core.ext.onClick

@Composable
fun EllipsisText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Color,
    backgroundColor: Color,
    ellipsisBackgroundColor: Color,
    fontSize: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    ellipsisText: String = "...全文",
    ellipsisColor: Color = Color.Black,
    onClick: () -> Unit = {},
    onEllipsisClick: () -> Unit = {},
) {
    // Both Texts use this style, and the label width below is measured with it.
    val style = TextStyle.Default.copy(color = color, fontSize = fontSize)
    val ellipsisBottom = remember { mutableFloatStateOf(0f) }
    val ellipsisLeft = remember { mutableFloatStateOf(0f) }
    val measurer = rememberTextMeasurer()
    // Label width in pixels, measured without the trailing space the label Text adds.
    val ellipsisWidth = measurer.measure(ellipsisText, style).size.width
    Box(modifier = Modifier
        .then(modifier)
        .animateContentSize()) {
        // Places the ellipsis label at the end of the last line, pulled back if it would overflow the text width
        val placeEllipsisOnLayout = remember(maxLines, ellipsisWidth, ellipsisBottom, ellipsisLeft, onTextLayout) {
            { textLayoutResult: TextLayoutResult ->
                val w = if (maxLines == Int.MAX_VALUE) 0 else ellipsisWidth
                ellipsisBottom.floatValue = textLayoutResult.getLineBottom(textLayoutResult.lineCount - 1)
                // Finds the character at the probe point, then takes that character's x, so the
                // label starts on a glyph edge. Example: line right edge 300 and w 40 give a probe
                // at x 260.
                ellipsisLeft.floatValue = textLayoutResult.getHorizontalPosition(
                    textLayoutResult.getOffsetForPosition(
                        Offset(
                            textLayoutResult.getLineRight(textLayoutResult.lineCount - 1) - w,
                            textLayoutResult.getLineTop(textLayoutResult.lineCount - 1)
                        )
                    ), true
                )
                // If the label would still pass the text width, as with left 280, width 40 and
                // text width 300, it is re-anchored near x 260 (300 minus 40), again snapped to a
                // glyph.
                if (ellipsisLeft.floatValue + ellipsisWidth > textLayoutResult.size.width) {
                    ellipsisLeft.floatValue = textLayoutResult.getHorizontalPosition(
                        textLayoutResult.getOffsetForPosition(
                            Offset(
                                (textLayoutResult.size.width - ellipsisWidth).toFloat(),
                                textLayoutResult.getLineTop(textLayoutResult.lineCount - 1)
                            )
                        ), true
                    )
                }
                // The caller's callback runs only after both positions are stored.
                onTextLayout(textLayoutResult)
            }
        }
        Text(
            text, modifier = Modifier
                .onClick { onClick() }
                .background(backgroundColor),
            lineHeight = lineHeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            inlineContent = inlineContent,
            onTextLayout = placeEllipsisOnLayout,
            style = style
        )
        // The block reads the states inside the layer, so a new position changes only the layer.
        val graphicsLayerBlock: GraphicsLayerScope.() -> Unit = remember(ellipsisLeft, ellipsisBottom) {
            {
                translationX = ellipsisLeft.floatValue
                // Subtracting the label's own height puts its bottom edge on the last line's
                // bottom.
                translationY = ellipsisBottom.floatValue - size.height
            }
        }
        Text(text = "$ellipsisText ", modifier = Modifier
            .graphicsLayer(graphicsLayerBlock)
            .onClick { onEllipsisClick() }
            .background(ellipsisBackgroundColor), style = style.copy(color = ellipsisColor))
    }
}

/*
 * Builds one annotated string from input, styling <word>…</word> contents with the highlight style
 * and the text between matches with the normal style, then shows it ellipsized.
 */
package com.melvalia.audio.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

@Composable
fun HighlightText(
    modifier: Modifier = Modifier,
    input: String,
    normalTextStyle: SpanStyle,
    highlightTextStyle: SpanStyle,
    maxLines: Int = 1
) {
    // Text wrapped in <word>...</word> is highlighted, the tags themselves are dropped
    val regex = Regex("<word>(.*?)</word>")
    // The lazy group ends at the first closing tag, so each pair matches separately; an unclosed
    // tag stays literal text.
    val result = regex.findAll(input)

    var currentIndex = 0
    val attributedText = buildAnnotatedString {
        result.forEach { matchResult ->
            val range = matchResult.range
            val matchedText = matchResult.groupValues[1]

            withStyle(normalTextStyle) {
                append(input.substring(currentIndex, range.first))
            }

            withStyle(highlightTextStyle) {
                append(matchedText)
            }

            // In ab<word>cd</word>e the match spans 2..16, so ab is normal, cd is highlighted, and
            // the tail starts at 17.
            currentIndex = range.last + 1
        }

        // Skipped when input is empty or ends with a tag.
        if (currentIndex < input.length) {
            withStyle(normalTextStyle) {
                append(input.substring(currentIndex))
            }
        }
    }
    Text(
        text = attributedText,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}

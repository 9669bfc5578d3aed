/*
 * Gives composables a click handler that shows no press feedback.
 */
package com.melvalia.audio.core.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A click without the ripple indication.
 */
fun Modifier.onClick(onClick: () -> Unit): Modifier = composed {
    // composed lets remember keep one interaction source per use site across recompositions; with
    // indication null nothing is drawn on press.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

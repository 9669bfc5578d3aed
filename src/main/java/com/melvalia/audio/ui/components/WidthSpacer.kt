/*
 * Adds a horizontal gap; the padding applies on both sides, so the empty spacer takes twice dp of
 * width.
 */
package com.melvalia.audio.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun WidthSpacer(dp: Dp) {
    Spacer(modifier = Modifier.padding(horizontal = dp))
}

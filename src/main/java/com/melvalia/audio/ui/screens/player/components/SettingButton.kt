/*
 * Draws an icon-over-caption button for the player screen, with a 28 dp image centered above an
 * optional small caption and the whole column clickable.
 */
package com.melvalia.audio.ui.screens.player.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun SettingButton(
    modifier: Modifier = Modifier,
    imagePainter: Painter,
    title: String? = null,
    onClick: (() -> Unit)? = null
) {
    // The click handler is optional; the column is still wrapped with the click modifier, and when
    // the handler is null a tap invokes nothing.
    Column(
        modifier = modifier.onClick { onClick?.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.size(28.dp)
        )
        // With a null title no Text is emitted, so the column is only as tall as the image.
        title?.let {
            Text(
                text = it,
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 10.sp
            )
        }
    }
}

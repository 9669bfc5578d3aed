/*
 * Draws one selectable row of a player settings list, with the label on the left and a 16 dp check
 * image at the right edge only when selected. Tapping anywhere on the row calls the caller's
 * handler.
 */
package com.melvalia.audio.ui.screens.player.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun PlayerSettingItem(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.onClick(onClick = { onClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection also changes the label to the theme's secondary color, so the selected state
        // shows in the text as well as the icon.
        Text(
            text = text,
            color = if (selected) MaterialTheme.audioColors.secondaryColor else MaterialTheme.audioColors.primaryTextColor,
            fontSize = 16.sp
        )
        // The weighted spacer takes all remaining row width, which pushes the check image to the
        // far end; without it, the image would sit right after the text.
        Spacer(modifier = Modifier.weight(1f))
        if (selected) {
            Image(
                painter = painterResource(id = R.drawable.ic_player_setting_selected),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

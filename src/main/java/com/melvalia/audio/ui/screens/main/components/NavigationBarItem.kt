/*
 * Draws one navigation bar entry as a clickable box holding the icon above an optional label,
 * placed at the top centre.
 */
package com.melvalia.audio.ui.screens.main.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melvalia.audio.core.ext.onClick

@Composable
fun NavigationBarItem(
    selected: Boolean,
    onClick: (() -> Unit),
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    label: (@Composable () -> Unit)? = null,
) {
    // The whole box takes the click, through the project's onClick modifier extension, so the hit
    // area is the size the caller's modifier gives it.
    Box(modifier = modifier
        .onClick {
            onClick()
        }
    ) {
        // Top-centred with a 5 dp top inset, so icon and label stay near the top of the box.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            icon()
            // With a null label, only the icon is drawn.
            label?.invoke()
        }
    }
}

/*
 * Supplies fixed Compose slot content for the album detail screen: a full-width, 16sp text in the
 * theme's secondary text color for albums that cannot be played, and a tab indicator and a tab
 * divider that draw nothing.
 */
package com.melvalia.audio.ui.screens.album

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.melvalia.audio.ui.theme.audioColors

/**
 * Each member is a lambda stored once in this object, so every caller shares the same instance,
 * and the indicator ignores the tab positions it receives.
 */
object AlbumDetailComposables {

    // Shown when the album's resources cannot be played
    internal val offShelfMessage: @Composable () -> Unit = {
        Text(
            text = "资源因为不可抗力因素或者受到损坏暂时无法播放，先去收听其他资源吧~",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.audioColors.secondaryTextColor,
            fontSize = 16.sp
        )
    }

    // Empty tab indicator
    internal val emptyTabIndicator: @Composable (List<TabPosition>) -> Unit = {}

    // Empty tab divider
    internal val emptyTabDivider: @Composable () -> Unit = {}
}

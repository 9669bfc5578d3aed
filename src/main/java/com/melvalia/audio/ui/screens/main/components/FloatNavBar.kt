/*
 * Builds a horizontal navigation row from the NavScreen entries, split around an optional center
 * slot. The caller owns the selection: it passes selectedIndex and gets back the tapped screen's
 * position in NavScreen.values() through onSelected. A tap changes the highlight only after the
 * caller passes that position back in. Every item, and the center slot when present, gets weight
 * 1f, so they share the width equally.
 */
package com.melvalia.audio.ui.screens.main.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.ui.theme.audioColors

/**
 * A selectedIndex outside 0 until the screen count matches no item, so nothing is shown as
 * selected.
 */
@Composable
fun FloatNavBar(
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    onSelected: (Int) -> Unit,
    centerContent: @Composable (() -> Unit)? = null
) {
    // The first half of the screens goes left of the center content, the rest to its right
    val navPartCount = NavScreen.values().size / 2
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // navPartCount comes from integer division. With five screens, take(2) puts two items on
        // the left and drop(2) puts three on the right, so an odd count sends the extra screen to
        // the right.
        NavScreen.values().take(navPartCount).forEachIndexed { index, screen ->
            val isSelected = index == selectedIndex
            // The painter is picked from the selection state, which makes the icon swap whenever
            // selectedIndex changes.
            val icon = if (isSelected) painterResource(screen.selectedIconResId)
            else painterResource(screen.unselectedIconResId)
            NavigationBarItem(
                selected = isSelected,
                onClick = { onSelected(index) },
                icon = {
                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                },
                label = { Text(text = stringResource(screen.labelResId), color = MaterialTheme.audioColors.primaryTextColor, fontSize = 10.sp) },
                modifier = Modifier.weight(1f)
            )
        }
        // Without center content, no slot is added and only the nav items split the row.
        if (centerContent != null) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                centerContent()
            }
        }
        NavScreen.values().drop(navPartCount).forEachIndexed { index, screen ->
            val globalIndex = index + navPartCount
            val isSelected = globalIndex == selectedIndex
            val icon = if (isSelected) painterResource(screen.selectedIconResId)
            else painterResource(screen.unselectedIconResId)
            NavigationBarItem(
                selected = isSelected,
                onClick = { onSelected(globalIndex) },
                icon = {
                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                },
                label = { Text(text = stringResource(screen.labelResId), color = MaterialTheme.audioColors.primaryTextColor, fontSize = 10.sp) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

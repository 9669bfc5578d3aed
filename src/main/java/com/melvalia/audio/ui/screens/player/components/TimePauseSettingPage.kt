/*
 * Shows a fixed menu of eight pause choices as PlayerSettingItem rows, each followed by an 8 dp
 * spacer. The row whose enable, type and setValue all equal MediaPlayerManager.timePauseSetting is
 * highlighted. A tap only passes that option to onClick, so the caller must apply it.
 */
package com.melvalia.audio.ui.screens.player.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.TimePauseSetting
import com.melvalia.audio.media_player.TimePauseType
import com.melvalia.audio.ui.components.HeightSpacer

@Composable
fun TimePauseSettingPage(modifier : Modifier = Modifier, onClick: ((TimePauseSetting) -> Unit)? = null) {
    // Rebuilt on every recomposition, with the list order giving the on-screen order.
    val options = mutableListOf<TimePauseSetting>()
    // The off choice still needs a type and values, because selection compares all three fields.
    options.add(TimePauseSetting(false, TimePauseType.EPISODES, 0L, 0L))
    options.add(TimePauseSetting(true, TimePauseType.EPISODES, 1L, 1L))
    options.add(TimePauseSetting(true, TimePauseType.EPISODES, 2L, 2L))
    options.add(TimePauseSetting(true, TimePauseType.EPISODES, 3L, 3L))
    options.add(TimePauseSetting(true, TimePauseType.MINUTES, 15 * 60 * 1000L, 15 * 60 * 1000L))
    options.add(TimePauseSetting(true, TimePauseType.MINUTES, 30 * 60 * 1000L, 30 * 60 * 1000L))
    options.add(TimePauseSetting(true, TimePauseType.MINUTES, 60 * 60 * 1000L, 60 * 60 * 1000L))
    options.add(TimePauseSetting(true, TimePauseType.MINUTES, 90 * 60 * 1000L, 90 * 60 * 1000L))

    val timePauseSetting = MediaPlayerManager.timePauseSetting

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        options.forEach { option ->
            val text = when {
                // Checked first, so a disabled option's label ignores its type and value.
                !option.enable -> "不开启"
                option.type == TimePauseType.EPISODES -> "播完${option.setValue}集"
                option.type == TimePauseType.MINUTES -> "${option.setValue / 1000 / 60}分钟后"
                else -> "未知"
            }
            // The fourth constructor value is not part of the match.
            PlayerSettingItem(
                text = text,
                selected = option.enable == timePauseSetting.enable
                        && option.type == timePauseSetting.type
                        && option.setValue == timePauseSetting.setValue,
                onClick = { onClick?.invoke(option) }
            )
            HeightSpacer(8.dp)
        }
    }
}

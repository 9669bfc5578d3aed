/*
 * Shows a panel with two sliders for the intro and outro skip lengths and reports the edited pair
 * to the caller. It reads MediaPlayerManager.currentPlaySetting.skip once, in milliseconds, as
 * whole seconds into two remembered int states. Dragging a slider updates only that state, so its
 * label changes live. Releasing either slider builds a SkipSetting from both states, converted
 * back to milliseconds, and passes it to onSkipChangeFinished if one is given. The states are
 * remembered without keys, so later changes to the manager's setting do not reset the sliders
 * while the panel stays composed.
 */
package com.melvalia.audio.ui.screens.player.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.SkipSetting
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.theme.audioColors

import dev.vivvvek.seeker.Seeker
import dev.vivvvek.seeker.SeekerDefaults

@Composable
fun SkipSettingPage(modifier: Modifier = Modifier, onSkipChangeFinished: ((SkipSetting) -> Unit)? = null) {
    val skip = MediaPlayerManager.currentPlaySetting.skip
    // Skip lengths are kept in seconds; the sliders show them as a percentage of 180 seconds.
    val skipStart = remember { mutableIntStateOf((skip.skipStart / 1000L).toInt()) }
    val skipEnd = remember { mutableIntStateOf((skip.skipEnd / 1000L).toInt()) }
    Column (
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Label for the intro skip, with its current value in seconds pushed to the row's
            // right edge by the weighted spacer.
            Text(
                text = "跳过片头",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "${skipStart.intValue} S",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 14.sp,
            )
        }
        Seeker(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            value = skipStart.intValue.toFloat() / 180 * 100,
            onValueChange = remember(skipStart) {{
                // Converts the slider position back to whole seconds and truncates toward zero,
                // e.g. 50 gives 90 S and 33.4 gives 60.12, which becomes 60 S.
                skipStart.intValue = (it / 100 * 180).toInt()
            }},
            onValueChangeFinished = remember(onSkipChangeFinished, skipStart, skipEnd) {{
                // Fires only when the drag ends, not on every step, and always sends both lengths,
                // even when only the intro slider moved.
                onSkipChangeFinished?.invoke(SkipSetting(skipStart.intValue * 1000L, skipEnd.intValue * 1000L))
            }},
            range = 0f..100f,
            colors = SeekerDefaults.seekerColors(
                progressColor = MaterialTheme.audioColors.trackPlayerProcessColor,
                trackColor = MaterialTheme.audioColors.trackPlayerUnBufferingColor,
                thumbColor = MaterialTheme.audioColors.trackPlayerProcessColor,
            )
        )
        HeightSpacer(8.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "跳过片尾",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "${skipEnd.intValue} S",
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 14.sp,
            )
        }
        // Same percentage mapping as the intro slider, applied to the outro length.
        Seeker(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            value = skipEnd.intValue.toFloat() / 180 * 100,
            onValueChange = remember(skipEnd) {{
                // Same truncating conversion as the intro slider, e.g. 100 gives 180 S.
                skipEnd.intValue = (it / 100 * 180).toInt()
            }},
            onValueChangeFinished = remember(onSkipChangeFinished, skipStart, skipEnd) {{
                // Builds the same SkipSetting as the intro slider's handler, so the caller cannot
                // tell which slider was released.
                onSkipChangeFinished?.invoke(SkipSetting(skipStart.intValue * 1000L, skipEnd.intValue * 1000L))
            }},
            range = 0f..100f,
            colors = SeekerDefaults.seekerColors(
                progressColor = MaterialTheme.audioColors.trackPlayerProcessColor,
                trackColor = MaterialTheme.audioColors.trackPlayerUnBufferingColor,
                thumbColor = MaterialTheme.audioColors.trackPlayerProcessColor,
            )
        )
        HeightSpacer(8.dp)
        // A centred note telling the user the skip lengths apply only to the current book.
        Text(
            text = "(仅对本书有效)",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = MaterialTheme.audioColors.secondaryTextColor,
            fontSize = 14.sp,
        )
        HeightSpacer(16.dp)
    }
}

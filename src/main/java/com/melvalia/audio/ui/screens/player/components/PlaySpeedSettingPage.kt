/*
 * Shows a fixed list of speed choices as PlayerSettingItem rows and marks the one that equals the
 * speed stored in MediaPlayerManager's current play setting. A tapped speed is passed to onClick,
 * and the page changes no setting itself.
 */
package com.melvalia.audio.ui.screens.player.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.ui.components.HeightSpacer

@Composable
fun PlaySpeedSettingPage(
    modifier: Modifier = Modifier,
    onClick: ((Float) -> Unit)? = null
){
    val speed = MediaPlayerManager.currentPlaySetting.playSpeed
    Column(modifier = modifier, verticalArrangement = Arrangement.Top,horizontalAlignment =  Alignment.Start) {
        listOf(0.5f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f).forEach {
            PlayerSettingItem(
                text = "${it}x",
                selected = speed == it,
                onClick = {
                    onClick?.invoke(it)
                }
            )
            HeightSpacer(value = 8.dp)
        }
    }
}

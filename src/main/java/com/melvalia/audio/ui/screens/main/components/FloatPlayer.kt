/*
 * Shows the mini player: a round cover, a looping playing animation while audio plays, and a
 * play/pause badge at the bottom end. Its two state values start from MediaPlayerManager and then
 * follow its mediaStates flow, so the view redraws whenever playback or the current item changes.
 * Taps on the cover and animation go to the caller's onClick, while the badge talks to the manager
 * directly.
 */
package com.melvalia.audio.ui.screens.main.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.service.MediaStateAction
import com.melvalia.audio.media_player.service.MediaStates
import com.melvalia.audio.ui.components.CoverImage

/**
 * The mini player in the middle of the main screen's nav bar: the playing album's cover (a tap
 * calls onClick), the playing animation over it while it plays, and a play/pause button.
 */
@Composable
fun FloatPlayer(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Seeding from the manager's current values makes the first frame correct before any state is
    // emitted; remember keeps them across recompositions.
    var isPlaying by remember { mutableStateOf(MediaPlayerManager.isPlaying) }
    // Stays null until an album is selected, and CoverImage is given that null.
    var coverPath by remember { mutableStateOf(MediaPlayerManager.currentAlbumDetailInfo?.coverPath) }
    // Keying on Unit starts a single collector for as long as the composable stays in composition,
    // and it is cancelled when it leaves.
    LaunchedEffect(Unit) {
        // On CurrentMediaPlaying the path is read again from the manager rather than from the
        // event; any other state leaves both values unchanged.
        MediaPlayerManager.mediaStates.collect { state ->
            when (state) {
                is MediaStates.MediaPlaying -> isPlaying = state.isPlaying
                is MediaStates.CurrentMediaPlaying -> coverPath = MediaPlayerManager.currentAlbumDetailInfo?.coverPath
                else -> {}
            }
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CoverImage(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .onClick(onClick = onClick),
            url = coverPath,
        )
        // The animation sits centred over the cover and forwards its taps to onClick too, so it
        // does not swallow clicks meant for the cover.
        if (isPlaying) {
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.track_playing))
            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier
                    .size(24.dp)
                    .onClick(onClick = onClick),
            )
        }
        // Pause icon while playing, play icon otherwise; this badge's tap toggles playback and
        // does not call onClick.
        Image(
            painter = painterResource(
                id = if (isPlaying) R.drawable.ic_float_player_pause_btn else R.drawable.ic_float_player_play_btn
            ),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .align(Alignment.BottomEnd)
                .onClick(onClick = {
                    // Nothing to play until an album has been selected
                    if (MediaPlayerManager.currentAlbumDetailInfo != null) {
                        // The icon flips only when the manager emits MediaPlaying back through the
                        // collector above, not at the moment of the tap.
                        MediaPlayerManager.dispatch(MediaStateAction.PlayPause)
                    }
                }),
        )
    }
}

/*
 * Shows a looping loading animation while the view model handles a single JumpPlayer action, then
 * acts on the two state flags. When canJump turns true, this page is removed and the media player
 * route opens. When error turns true, it only pops back. The page never shows content of its own.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvalia.audio.R
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun JumpPlayerPage(
    modifier: Modifier = Modifier,
    albumId: String,
    index: Int,
    viewModel: JumpPlayerViewModel = hiltViewModel()
) {
    // Each new state from the view model recomposes this page and re-checks the keyed effects
    // below.
    val uiState by viewModel.uiState.collectAsState()
    val controller = LocalNavController.current

    // The Unit key runs this once per entry into composition, not on every recomposition, so the
    // action is dispatched once.
    LaunchedEffect(Unit) {
        Log.i("JUMP", "跳转${albumId}:${index}")
        viewModel.dispatch(JumpPlayerAction.JumpPlayer(albumId, index))
    }

    // Keyed on canJump, this reruns only when the flag changes; the initial false does nothing.
    LaunchedEffect(key1 = uiState.canJump){
        if(uiState.canJump){
            controller.popBackStack()
            // Popping first takes this page off the back stack, so Back from the player skips this
            // loading screen.
            controller.navigate("mediaPlayer")
        }
    }

    // On error there is nothing to show, so this returns to the previous screen.
    LaunchedEffect(key1 = uiState.error){
        if(uiState.error){
            controller.popBackStack()
        }
    }


    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.trackPlayerBackgroundColor),
        contentAlignment = Alignment.Center
    ) {
        val jumpPlayingComposition =
            rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.track_playing)
            )
        // IterateForever with restartOnPlay false keeps the spinner looping until the page leaves.
        val jumpPlayingProgress by animateLottieCompositionAsState(
            jumpPlayingComposition.value,
            isPlaying = true,
            restartOnPlay = false,
            speed = 1f,
            iterations = LottieConstants.IterateForever
        )
        LottieAnimation(
            composition = jumpPlayingComposition.value,
            progress = jumpPlayingProgress,
            modifier = Modifier.size(50.dp)
        )
    }
}

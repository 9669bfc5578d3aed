/*
 * Dispatches a fixed playback speed to the view model, then closes the bottom sheet once the speed
 * is sent.
 */
package com.melvalia.audio.ui.screens.player

private class PlaySpeedAction(private val viewModel: MediaPlayerViewModel, private val speed: Float) : Function0<Unit> {
    public override fun invoke() {
      viewModel.dispatch(action = MediaPlayerAction.SetPlaySpeed(speed = speed));
      viewModel.dispatch(action = MediaPlayerAction.CloseBottomSheet)
    }
  }

package com.melvalia.audio.ui.screens.player

/**
 * Same as OpenPlaySpeedSheet, but goes through MediaPlayerViewModel and MediaPlayerAction.
 */
private class OpenPlaySpeedSheetAction(private val viewModel: MediaPlayerViewModel) : Function0<Unit> {
    public override fun invoke() {
      // Opens the play-speed bottom sheet; the type must match the sheet handling.
      viewModel.dispatch(action = MediaPlayerAction.OpenBottomSheet(bottomSheetType = MediaPlayerBottomSheetType.PLAY_SPEED_SETTING))
    }
  }

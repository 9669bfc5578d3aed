package com.melvalia.audio.ui.screens.player

/**
 * Same as OpenTimePauseSheet, but goes through MediaPlayerViewModel and MediaPlayerAction.
 */
private class OpenTimePauseSheetAction(private val viewModel: MediaPlayerViewModel) : Function0<Unit> {
    public override fun invoke() {
      // The sheet type selects which bottom sheet the view model shows.
      viewModel.dispatch(action = MediaPlayerAction.OpenBottomSheet(bottomSheetType = MediaPlayerBottomSheetType.TIME_PAUSE_SETTING))
    }
  }

package com.melvalia.audio.ui.screens.player

private class OpenSheet3Action(private val viewModel: MediaPlayerViewModel) : Function0<Unit> {
    public override fun invoke() {
      // Opens the bottom sheet at index 3; indices must match the sheet handling.
      viewModel.dispatch(action = MediaPlayerAction.OpenBottomSheet(bottomSheetType = 3))
    }
  }

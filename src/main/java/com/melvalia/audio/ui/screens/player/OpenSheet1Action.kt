package com.melvalia.audio.ui.screens.player

private class OpenSheet1Action(private val viewModel: MediaPlayerViewModel) : Function0<Unit> {
    public override fun invoke() {
      // Opens the bottom sheet at index 1; indices must match the sheet handling.
      viewModel.dispatch(action = MediaPlayerAction.OpenBottomSheet(bottomSheetType = 1))
    }
  }

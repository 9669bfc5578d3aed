package com.melvalia.audio.ui.screens.player

private class OpenSheet0Action(private val viewModel: MediaPlayerViewModel) : Function0<Unit> {
    public override fun invoke() {
      // Sheet index 0 selects which bottom sheet the view model shows.
      viewModel.dispatch(action = MediaPlayerAction.OpenBottomSheet(bottomSheetType = 0))
    }
  }

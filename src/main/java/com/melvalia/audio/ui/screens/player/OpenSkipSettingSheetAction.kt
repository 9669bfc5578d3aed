package com.melvalia.audio.ui.screens.player

/**
 * Same as OpenSkipSettingSheet, but goes through MediaPlayerViewModel and MediaPlayerAction.
 */
private class OpenSkipSettingSheetAction(private val viewModel: MediaPlayerViewModel) : Function0<Unit> {
    public override fun invoke() {
      // Opens the skip-setting bottom sheet; the type must match the sheet handling.
      viewModel.dispatch(action = MediaPlayerAction.OpenBottomSheet(bottomSheetType = MediaPlayerBottomSheetType.SKIP_TITLE_END_SETTING))
    }
  }

package com.melvalia.audio.ui.screens.player

/**
 * Callback that opens the skip-setting bottom sheet through the view model.
 */
private class OpenSkipSettingSheet(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        // Dispatches the SKIP_TITLE_END_SETTING code, 3; the view model shows the sheet.
        viewModel.dispatch(TrackPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.SKIP_TITLE_END_SETTING))
    }

}

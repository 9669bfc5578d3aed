package com.melvalia.audio.ui.screens.player

/**
 * Callback that opens the time-pause bottom sheet through the view model.
 */
private class OpenTimePauseSheet(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        // Dispatches the TIME_PAUSE_SETTING code, 0; the view model shows the sheet.
        viewModel.dispatch(TrackPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.TIME_PAUSE_SETTING))
    }

}

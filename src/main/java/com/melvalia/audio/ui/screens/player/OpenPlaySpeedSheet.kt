package com.melvalia.audio.ui.screens.player

/**
 * Callback that opens the play-speed bottom sheet through the view model.
 */
private class OpenPlaySpeedSheet(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        // Dispatches the PLAY_SPEED_SETTING code, 1; the view model shows the sheet.
        viewModel.dispatch(TrackPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.PLAY_SPEED_SETTING))
    }

}

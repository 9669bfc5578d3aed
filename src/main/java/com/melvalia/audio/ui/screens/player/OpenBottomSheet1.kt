package com.melvalia.audio.ui.screens.player

/**
 * Callback that opens bottom sheet index 1 through the view model.
 */
private class OpenBottomSheet1(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.OpenBottomSheet(1))
    }

}

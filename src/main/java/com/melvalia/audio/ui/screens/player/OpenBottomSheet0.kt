package com.melvalia.audio.ui.screens.player

/**
 * Callback that opens bottom sheet index 0 through the view model.
 */
private class OpenBottomSheet0(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.OpenBottomSheet(0))
    }

}

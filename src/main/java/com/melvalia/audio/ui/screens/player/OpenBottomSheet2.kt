package com.melvalia.audio.ui.screens.player

/**
 * Callback that opens bottom sheet index 2 through the view model.
 */
private class OpenBottomSheet2(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.OpenBottomSheet(2))
    }

}

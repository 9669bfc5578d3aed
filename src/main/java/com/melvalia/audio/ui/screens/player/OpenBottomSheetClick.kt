package com.melvalia.audio.ui.screens.player

private class OpenBottomSheetClick(
    private val viewModel: MediaPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        // The argument 2 is passed as-is; its meaning is set by OpenBottomSheet, not here.
        viewModel.dispatch(MediaPlayerAction.OpenBottomSheet(2))
    }
}

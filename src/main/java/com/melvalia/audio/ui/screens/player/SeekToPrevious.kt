/*
 * Invoking this callback dispatches SeekToPrevious to the held view model.
 */
package com.melvalia.audio.ui.screens.player

private class SeekToPrevious(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.SeekToPrevious)
    }

}

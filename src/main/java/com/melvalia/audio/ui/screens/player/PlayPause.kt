/*
 * Invoking this callback dispatches the PlayPause action to the held view model.
 */
package com.melvalia.audio.ui.screens.player

private class PlayPause(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.PlayPause)
    }

}

/*
 * Forwards each progress value it receives to the view model as a ProgressChange action.
 */
package com.melvalia.audio.ui.screens.player

private class ProgressChanged(
    private val viewModel: TrackPlayerViewModel
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        viewModel.dispatch(TrackPlayerAction.ProgressChange(progress))
    }

}

/*
 * Passes each updated progress value unchanged to the view model as a ProgressChange action.
 */
package com.melvalia.audio.ui.screens.player

private class ProgressChangeHandler(
    private val viewModel: MediaPlayerViewModel,
) : (Float) -> Unit {
    override fun invoke(updatedProgress: Float) {
        viewModel.dispatch(MediaPlayerAction.ProgressChange(updatedProgress))
    }
}

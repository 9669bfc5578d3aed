/*
 * Each invocation dispatches MediaPlayerAction.Backward to the held view model.
 */
package com.melvalia.audio.ui.screens.player

private class BackwardClick(
    private val viewModel: MediaPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MediaPlayerAction.Backward)
    }
}

/*
 * Each invocation dispatches MediaPlayerAction.Forward to the held view model.
 */
package com.melvalia.audio.ui.screens.player

private class ForwardClick(
    private val viewModel: MediaPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MediaPlayerAction.Forward)
    }
}

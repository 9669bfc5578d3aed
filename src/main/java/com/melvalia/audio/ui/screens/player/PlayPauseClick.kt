/*
 * Each invocation dispatches MediaPlayerAction.PlayPause, leaving the play-or-pause choice to the
 * view model.
 */
package com.melvalia.audio.ui.screens.player

private class PlayPauseClick(
    private val viewModel: MediaPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MediaPlayerAction.PlayPause)
    }
}

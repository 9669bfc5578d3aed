/*
 * Each invocation dispatches MediaPlayerAction.SeekToPrevious to the held view model.
 */
package com.melvalia.audio.ui.screens.player

private class SeekToPreviousClick(
    private val viewModel: MediaPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MediaPlayerAction.SeekToPrevious)
    }
}

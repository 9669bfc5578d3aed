/*
 * Each invocation dispatches MediaPlayerAction.SeekToNext to the held view model.
 */
package com.melvalia.audio.ui.screens.player

private class SeekToNextClick(
    private val viewModel: MediaPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MediaPlayerAction.SeekToNext)
    }
}

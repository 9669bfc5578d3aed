/*
 * Invoking this callback dispatches SeekToNext to the held view model.
 */
package com.melvalia.audio.ui.screens.player

private class SeekToNext(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.SeekToNext)
    }

}

/*
 * Wraps a view model so that invoking it dispatches the Backward action.
 */
package com.melvalia.audio.ui.screens.player

private class Backward(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.Backward)
    }

}

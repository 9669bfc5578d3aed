/*
 * Invoking this callback dispatches the Forward action to the held view model.
 */
package com.melvalia.audio.ui.screens.player

private class Forward(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.Forward)
    }

}

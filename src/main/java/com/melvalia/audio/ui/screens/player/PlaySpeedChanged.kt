/*
 * Forwards each chosen speed, unchanged, to the view model as a SetPlaySpeedSetting action.
 */
package com.melvalia.audio.ui.screens.player

private class PlaySpeedChanged(
    private val viewModel: TrackPlayerViewModel
) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        viewModel.dispatch(TrackPlayerAction.SetPlaySpeedSetting(speed))
    }

}

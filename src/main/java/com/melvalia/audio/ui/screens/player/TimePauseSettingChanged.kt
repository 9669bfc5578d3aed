/*
 * Wraps each chosen timed-pause setting in a SetTimePauseSetting action and dispatches it to the
 * view model.
 */
package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.media_player.TimePauseSetting

private class TimePauseSettingChanged(
    private val viewModel: TrackPlayerViewModel
) : (TimePauseSetting) -> Unit {
    override fun invoke(timePauseSetting: TimePauseSetting) {
        viewModel.dispatch(TrackPlayerAction.SetTimePauseSetting(timePauseSetting))
    }

}

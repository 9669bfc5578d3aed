/*
 * Wraps each chosen skip setting in a SetSkipSetting action and dispatches it to the view model.
 */
package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.media_player.SkipSetting

private class SkipSettingChanged(
    private val viewModel: TrackPlayerViewModel
) : (SkipSetting) -> Unit {
    override fun invoke(skipSetting: SkipSetting) {
        viewModel.dispatch(TrackPlayerAction.SetSkipSetting(skipSetting))
    }

}

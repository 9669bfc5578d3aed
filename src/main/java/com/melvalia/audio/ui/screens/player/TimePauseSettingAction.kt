/*
 * Dispatches the chosen timed-pause setting to the view model, then closes the bottom sheet after
 * the setting has been sent.
 */
package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.media_player.TimePauseSetting

private class TimePauseSettingAction(private val viewModel: MediaPlayerViewModel, private val timePauseSetting: TimePauseSetting) : Function0<Unit> {
    public override fun invoke() {
      viewModel.dispatch(action = MediaPlayerAction.SetTimePauseSetting(timePauseSetting = timePauseSetting));
      viewModel.dispatch(action = MediaPlayerAction.CloseBottomSheet)
    }
  }

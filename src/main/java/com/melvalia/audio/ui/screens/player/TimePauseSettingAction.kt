package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.media_player.service.TimePauseSetting

private class TimePauseSettingAction(private val viewModel: MediaPlayerViewModel, private val timePauseSetting: TimePauseSetting) : Function0<Unit> {
    public override fun invoke() {
      // The setting is dispatched before the sheet closes, so the choice lands even though
      // dismissal follows at once.
      viewModel.dispatch(action = MediaPlayerAction.SetTimePauseSetting(setting = timePauseSetting));
      viewModel.dispatch(action = MediaPlayerAction.CloseBottomSheet)
    }
  }

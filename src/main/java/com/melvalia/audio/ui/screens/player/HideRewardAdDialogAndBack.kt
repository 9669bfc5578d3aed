/*
 * Clears the shared flag that shows the reward-ad dialog, then pops the back stack to leave the
 * current screen.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

private class HideRewardAdDialogAndBack(private val navController: NavHostController, private val showRewardAdDialog: MutableState<Boolean>) : Function0<Unit> {
    public override fun invoke() {
      showRewardAdDialog.value = false
      navController.popBackStack()
    }
  }

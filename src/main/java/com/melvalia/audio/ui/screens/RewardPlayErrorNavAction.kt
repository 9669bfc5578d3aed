/*
 * Navigation callback keyed on the shared reward flag: true navigates to trackPlayer, false simply
 * pops the current back stack entry.
 */
package com.melvalia.audio.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

internal class RewardPlayErrorNavAction(
    private val navController: NavHostController,
    private val rewardVerify: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        if(rewardVerify.value) {
            navController.navigate("trackPlayer") {
                // The inclusive popUpTo replaces any older trackPlayer entry rather than stacking
                // a duplicate.
                popUpTo("trackPlayer") {
                    inclusive = true
                }
            }
        }
        else {
            navController.popBackStack()
        }
    }
}

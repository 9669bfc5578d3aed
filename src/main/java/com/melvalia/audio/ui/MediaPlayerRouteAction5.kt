/*
 * With rewardVerify true, it replaces the current mediaPlayer entry with a new one, and with it
 * false, it pops the back stack.
 */
package com.melvalia.audio.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class MediaPlayerRouteAction5(
    private val navController: NavHostController,
    private val rewardVerify: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (rewardVerify.value) {
            navController.navigate("mediaPlayer") {
                // The inclusive pop drops the old mediaPlayer entry first, so the back stack keeps
                // a single copy.
                popUpTo("mediaPlayer") {
                    inclusive = true
                }
            }
        } else {
            navController.popBackStack()
        }
    }
}

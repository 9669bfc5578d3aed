/*
 * After a reward flow, reopens mediaPlayer when rewardVerify is true and otherwise pops back to
 * the previous destination.
 */
package com.melvalia.audio.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class MediaPlayerRouteAction2(
    private val navController: NavHostController,
    private val rewardVerify: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (rewardVerify.value) {
            navController.navigate("mediaPlayer") {
                // Because inclusive is true, the existing mediaPlayer entry is removed, so only
                // the new one remains on the stack.
                popUpTo("mediaPlayer") {
                    inclusive = true
                }
            }
        } else {
            navController.popBackStack()
        }
    }
}

/*
 * Reads rewardVerify when invoked: if true, it navigates to a fresh mediaPlayer entry, and if
 * false, it pops the current destination.
 */
package com.melvalia.audio.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class MediaPlayerRouteAction3(
    private val navController: NavHostController,
    private val rewardVerify: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (rewardVerify.value) {
            navController.navigate("mediaPlayer") {
                // Popping up to and including mediaPlayer before navigating stops two mediaPlayer
                // entries from stacking up.
                popUpTo("mediaPlayer") {
                    inclusive = true
                }
            }
        } else {
            navController.popBackStack()
        }
    }
}

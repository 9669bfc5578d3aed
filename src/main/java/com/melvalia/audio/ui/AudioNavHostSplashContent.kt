/*
 * Shows the splash ad as the content of a navigation destination, taking its ad item from the
 * shared ad setting. Skipping opens "main" and removes the splash entry from the back stack, while
 * closing the ad only pops the back stack. AdManager.setting must be non-null before this
 * composes, or the !! throws.
 */
package com.melvalia.audio.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.ad.ui.splash.SplashAd

class AudioNavHostSplashContent(private val navController: NavHostController) :
    @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        SplashAd(
            adItem = AdManager.setting!!.splashAd,
            skipTo = { splashAdCallback(navController) },
            onAdClose = { navController.popBackStack() }
        )

        // Swallow back presses while the splash ad is showing
        BackHandler(true) {}
    }
}

/**
 * Leaves the splash ad for the app's main route.
 */
fun splashAdCallback(navController: NavHostController) {
    // Because inclusive is true, the "splashAd" entry is popped as well, so pressing back from
    // main cannot return to the ad.
    navController.navigate("main") { popUpTo("splashAd") { inclusive = true } }
}

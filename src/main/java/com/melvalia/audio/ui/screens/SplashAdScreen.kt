/*
 * Shows the configured splash ad; skipping or closing it both navigate to main and remove the
 * splashAd entry inclusively, so pressing back from main cannot return to the ad. Back presses are
 * ignored while the ad is shown.
 */
package com.melvalia.audio.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.ad.ui.splash.SplashAd

@OptIn(ExperimentalAnimationApi::class)
class SplashAdScreen(private val navController: NavHostController) : NavBackStackWrapper() {
    @Composable
    override fun WrapContent(transitionScope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // The !! throws if AdManager.setting has not been assigned before this composes.
        val adSetting = AdManager.setting!!
        SplashAd(
            adItem = adSetting.splashAd,
            skipTo = { navController.navigate("main") { popUpTo("splashAd") { inclusive = true } } },
            onAdClose = { navController.navigate("main") { popUpTo("splashAd") { inclusive = true } } }
        )
        BackHandler(enabled = true) {
            // disable back, do nothing
        }
    }
}

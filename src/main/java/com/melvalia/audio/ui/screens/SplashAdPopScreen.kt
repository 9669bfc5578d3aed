/*
 * Shows the configured splash ad on top of the current back stack; skipping or closing it pops
 * this screen, returning to whatever was beneath. Back presses are swallowed so only the ad's
 * callbacks leave it.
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
class SplashAdPopScreen(private val navController: NavHostController) : NavBackStackWrapper() {
    @Composable
    override fun WrapContent(transitionScope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // The !! throws if AdManager.setting is still null at composition.
        val adSetting = AdManager.setting!!
        SplashAd(
            adItem = adSetting.splashAd,
            skipTo = { navController.popBackStack() },
            onAdClose = { navController.popBackStack() }
        )
        BackHandler(enabled = true) {
            // disable back, do nothing
        }
    }
}

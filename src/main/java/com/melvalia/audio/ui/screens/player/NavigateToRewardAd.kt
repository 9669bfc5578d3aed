/*
 * Navigates to the "mediaPlayerRewardAd" route, which must be registered in the navigation graph.
 */
package com.melvalia.audio.ui.screens.player

import androidx.navigation.NavHostController

private class NavigateToRewardAd(private val navController: NavHostController) : Function0<Unit> {
    public override fun invoke() {
      navController.navigate(route = "mediaPlayerRewardAd")
    }
  }

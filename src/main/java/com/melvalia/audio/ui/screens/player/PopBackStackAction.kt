/*
 * Pops the top destination off the navigation back stack, returning to the previous screen.
 */
package com.melvalia.audio.ui.screens.player

import androidx.navigation.NavHostController

private class PopBackStackAction(private val navController: NavHostController) : Function0<Unit> {
    public override fun invoke() {
      navController.popBackStack()
    }
  }

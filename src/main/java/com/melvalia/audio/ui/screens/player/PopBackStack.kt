/*
 * Invoking it pops the top destination off the held controller's back stack.
 */
package com.melvalia.audio.ui.screens.player

import androidx.navigation.NavHostController

private class PopBackStack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }

}

/*
 * Callable back action that pops the top destination off the navigation back stack.
 */
package com.melvalia.audio.ui.screens.album

import androidx.navigation.NavHostController

internal class AlbumDetailPopBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

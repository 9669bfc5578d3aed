package com.melvalia.audio.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * A route's content as a class: the nav host calls [WrapContent] from the destination's body with
 * its own scope and back stack entry.
 */
abstract class NavBackStackWrapper {
    /**
     * Runs inside the destination's composable body, so it composes as part of that back stack
     * entry.
     */
    @Composable
    abstract fun WrapContent(transitionScope: AnimatedVisibilityScope, entry: NavBackStackEntry)
}

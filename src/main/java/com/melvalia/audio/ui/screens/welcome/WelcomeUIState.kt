/*
 * Startup flags the welcome screen watches; both begin false.
 */
package com.melvalia.audio.ui.screens.welcome

data class WelcomeUIState(
    val initializing: Boolean = false,
    val initialized: Boolean = false
)

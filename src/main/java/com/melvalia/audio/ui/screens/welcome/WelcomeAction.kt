/*
 * Actions the welcome screen dispatches to its view model; only `Initialize` exists.
 */
package com.melvalia.audio.ui.screens.welcome

sealed class WelcomeAction {
    object Initialize : WelcomeAction()
}

/*
 * Declares the only action the logout dialog sends to its view model.
 */
package com.melvalia.audio.ui.screens.mine.logout

sealed class LogoutDialogAction {
    object Logout: LogoutDialogAction()
}

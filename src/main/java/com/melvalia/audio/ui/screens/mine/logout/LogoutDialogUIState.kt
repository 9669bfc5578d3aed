/*
 * Holds the logout dialog's state: isLogout starts false and turns true after a logout attempt.
 */
package com.melvalia.audio.ui.screens.mine.logout

data class LogoutDialogUIState(
    val isLogout: Boolean = false
)

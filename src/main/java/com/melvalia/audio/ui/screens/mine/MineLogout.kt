/*
 * Logs the user out from the Mine screen and hides the logout dialog.
 */
package com.melvalia.audio.ui.screens.mine

import androidx.compose.runtime.MutableState

import com.melvalia.audio.user.UserManager

internal fun logoutFromMine(showLogoutDialog: MutableState<Boolean>) {
    try {
        UserManager.logoutAndHintOthers()
        // Reached only if logout returns normally; if it throws, the exception is swallowed and
        // the dialog stays shown.
        setShowLogoutDialog(showLogoutDialog, show = false)
    } catch (ignored: Exception) {
    }
}

private fun setShowLogoutDialog(showLogoutDialog: MutableState<Boolean>, show: Boolean) {
    showLogoutDialog.value = show
}

/*
 * Closed set of login-screen events: editing the account or password, starting login, and syncing
 * one user's data.
 */
package com.melvalia.audio.ui.screens.user.login

sealed class LoginAction {
    data class InputAccount(val account: String) : LoginAction()
    data class InputPassword(val password: String) : LoginAction()
    object Login : LoginAction()
    data class SyncData(val userId: String) : LoginAction()
}

/*
 * Immutable snapshot of the login form; by default the fields are empty and every flag is false.
 */
package com.melvalia.audio.ui.screens.user.login

data class LoginUIState(
    val account: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val isLogin: Boolean = false,
    val isSync: Boolean = false,
    val userId: String = "",
)

/*
 * Defines the actions a registration screen can send: each edit to the three text fields, plus a
 * request to register.
 */
package com.melvalia.audio.ui.screens.user.register

sealed class RegisterAction {

    data class InputAccount(val account: String): RegisterAction()

    data class InputPassword(val password: String): RegisterAction()

    data class InputPassword2(val password2: String): RegisterAction()

    /**
     * A singleton object, because the request carries no data.
     */
    object Register: RegisterAction()

}

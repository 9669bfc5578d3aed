/*
 * Immutable state of the registration screen, changed by copying; all fields have defaults, so a
 * new instance starts empty, not loading and not registered.
 */
package com.melvalia.audio.ui.screens.user.register

data class RegisterUIState(
    val account: String = "",
    val password: String = "",
    val password2: String = "",
    val isLoading: Boolean = false,
    val isRegistered: Boolean = false,
    val accountMessage: String = "大陆邮箱/手机号码",
    val accountState: Int = 0,
    val passwordMessage: String = "字母或数字，至少6位",
    val passwordState: Int = 0,
    val password2Message: String = "字母或数字，至少6位",
    val password2State: Int = 0
)

package com.melvalia.audio.ui.screens.user.register

/**
 * Each field's tips string is a hint shown under it; the tips flags start at 0 alongside the
 * hints.
 */
data class RegisterUIState(
    val account: String = "",
    val password: String = "",
    val password2: String = "",
    val isLoading: Boolean = false,
    val isRegistered: Boolean = false,
    val accountTips: String = "大陆邮箱/手机号码",
    val accountTipsFlag: Int = 0,
    val passwordTips: String = "字母或数字，至少6位",
    val passwordTipsFlag: Int = 0,
    val password2Tips: String = "字母或数字，至少6位",
    val password2TipsFlag: Int = 0
)

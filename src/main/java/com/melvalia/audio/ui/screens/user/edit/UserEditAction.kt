/*
 * Defines the edit-profile screen's actions: typing a nickname and submitting it.
 */
package com.melvalia.audio.ui.screens.user.edit

sealed class UserEditAction {
    data class InputNickname(val nickname: String) : UserEditAction()
    object EditUserInfo : UserEditAction()
}

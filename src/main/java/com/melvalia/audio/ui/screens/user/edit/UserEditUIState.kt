/*
 * Holds the edit-profile screen's state. The default avatarUrl throws if UserManager.user is null.
 */
package com.melvalia.audio.ui.screens.user.edit

import com.melvalia.audio.user.UserManager

data class UserEditUIState(
    val avatarUrl: String = UserManager.user!!.avatarPath,
    val nickname: String = "",
    val isLoading: Boolean = false,
    val isEdit: Boolean = false
)

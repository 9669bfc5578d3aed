/*
 * Singleton actions for checking notices or updates and closing those dialogs.
 */
package com.melvalia.audio.ui.screens.main

sealed class MainAction {
    object CheckNotice : MainAction()
    object CheckUpdate : MainAction()
    object CloseNoticeDialog : MainAction()
    object CloseUpdateDialog : MainAction()
}

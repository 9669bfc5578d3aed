/*
 * Defines the one action the notice dialog sends to its ViewModel.
 */
package com.melvalia.audio.ui.screens.notice

sealed class NoticeDialogAction {
    data class SaveReadedId(val readedId: String) : NoticeDialogAction()
}

/*
 * Stores the id of a notice the user has read in the user settings, so that record outlives the
 * dialog and its ViewModel.
 */
package com.melvalia.audio.ui.screens.notice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.settings.save
import com.melvalia.audio.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoticeDialogViewModel : ViewModel() {
    fun dispatch(action: NoticeDialogAction) {
        when (action) {
            is NoticeDialogAction.SaveReadedId -> {
                // The save runs on Dispatchers.IO inside viewModelScope, which keeps the write off
                // the main thread. dispatch returns before the write finishes.
                viewModelScope.launch(Dispatchers.IO) {
                    UserManager.setting!!.readedAlertNoticeIdSetting.save(action.readedId)
                }
            }
        }
    }
}

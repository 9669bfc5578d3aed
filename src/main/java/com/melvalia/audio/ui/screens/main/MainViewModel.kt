/*
 * Runs a startup check chain and exposes its result as one observable dialog state. On creation it
 * asks the cloud repository whether an update exists. If one does, it shows the update dialog;
 * otherwise it loads an alert notice. Closing the update dialog also starts the notice check. A
 * notice is shown only if it differs from the last read notice id and the installed app version
 * passes the notice's version gate; otherwise the notice dialog is closed.
 */
package com.melvalia.audio.ui.screens.main

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.core.utils.MiscUtils
import com.melvalia.audio.repositories.CloudRepository
import com.melvalia.audio.repositories.NoticeRepository
import com.melvalia.audio.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val context: Application,
    private val cloudRepository: CloudRepository,
    private val noticeRepository: NoticeRepository,
) : ViewModel() {

    /**
     * Only dispatch writes this; the UI reads the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(MainUIState())
    val uiState: StateFlow<MainUIState> = _uiState.asStateFlow()

    init {
        // Starts the chain as soon as the ViewModel is created.
        dispatch(MainAction.CheckUpdate)
    }

    /**
     * Actions may dispatch further actions; the launched collectors run in viewModelScope, so they
     * are cancelled when the ViewModel is cleared.
     */
    fun dispatch(action: MainAction) {
        when (action) {
            MainAction.CheckUpdate -> {
                viewModelScope.launch {
                    cloudRepository.checkUpdate(onStart = {}, onFailure = {}, onComplete = {})
                        .collect { hasUpdate ->
                            if(hasUpdate) {
                                _uiState.update { it.copy(showUpdateDialog = true) }
                            }else {
                                // With no update the notice is checked at once; with an update it
                                // waits until CloseUpdateDialog.
                                dispatch(MainAction.CheckNotice)
                            }
                        }
                }
            }
            MainAction.CloseUpdateDialog -> {
                _uiState.update { it.copy(showUpdateDialog = false) }
                dispatch(MainAction.CheckNotice)
            }
            MainAction.CheckNotice -> {
                viewModelScope.launch {
                    noticeRepository.loadAlertNotice(
                        onStart={},
                        onError={},
                        onCompletion = {}
                    ).collect { info ->
                        if(info != null) {
                            // Requires UserManager.setting to be set before a notice arrives, or
                            // this throws NullPointerException.
                            val setting = UserManager.setting!!
                            // An empty stored id never counts as a match, so a notice is skipped
                            // only when its id equals the saved read id.
                            if (setting.readedAlertNoticeIdSetting.value.isNotEmpty() && setting.readedAlertNoticeIdSetting.value == info.id) {
                                dispatch(MainAction.CloseNoticeDialog)
                                return@collect
                            }
                            // A versionCode of 0 means the notice is shown to every version.
                            if (info.versionCode != 0) {
                                val currentVersion = MiscUtils.getAppVersionCode(context)!!
                                // versionCode > 0: 仅在 currentVersion >= versionCode 才显示
                                if (info.versionCode > 0) {
                                    // Example: versionCode 120 hides the notice on version 118 and
                                    // shows it on 120 or later.
                                    if (currentVersion < info.versionCode) {
                                        dispatch(MainAction.CloseNoticeDialog)
                                        return@collect
                                    }
                                } else { // versionCode < 0: 仅当 abs(versionCode) >= currentVersion 才显示
                                    val absVersionCode = abs(info.versionCode)
                                    // Example: versionCode -120 shows the notice on versions up to
                                    // 120 and hides it from 121 on.
                                    if (currentVersion > absVersionCode) {
                                        dispatch(MainAction.CloseNoticeDialog)
                                        return@collect
                                    }
                                }
                            }
                            // The notice info is stored with the flag so the dialog can render it.
                            _uiState.update { it.copy(showNoticeDialog = true, alertNoticeInfo = info) }
                        }else {
                            dispatch(MainAction.CloseNoticeDialog)
                        }
                    }
                }
            }
            MainAction.CloseNoticeDialog -> {
                // alertNoticeInfo is kept; only the visibility flag changes.
                _uiState.update { it.copy(showNoticeDialog = false)}
            }
        }
    }
}

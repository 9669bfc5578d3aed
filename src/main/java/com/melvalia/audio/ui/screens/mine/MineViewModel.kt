/*
 * Holds the state of the "mine" screen and turns each MineAction into work. Loading user info may
 * flag a device mismatch and log the user out. Checking for updates either shows a dialog or posts
 * a toast event. Each dialog is shown by raising a flag in the shared state flow and hidden by its
 * matching close action, so the UI only observes uiState and dispatches actions.
 */
package com.melvalia.audio.ui.screens.mine

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.repositories.CloudRepository
import com.melvalia.audio.repositories.UserRepository
import com.melvalia.audio.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class MineViewModel @Inject constructor(
    private val context: Application,
    private val userRepository: UserRepository,
    private val cloudRepository: CloudRepository
) : ViewModel() {

    // ========== 初始化UiState ==========
    private val _uiState = MutableStateFlow(MineUIState())
    /**
     * Read-only view for the UI; all changes go through _uiState.update.
     */
    val uiState = _uiState.asStateFlow()

    // ========== 统一分发Action ==========
    fun dispatch(action: MineAction) {
        when (action) {
            // 加载用户信息
            is MineAction.LoadUserInfo -> {
                viewModelScope.launch {
                    userRepository.loadUserInfo().collect { userInfo ->
                        if (userInfo != null) GlobalScope.launch(Dispatchers.IO) {
                            // Runs on the IO dispatcher once for each non-null value the
                            // repository emits; null emissions are skipped.
                            if (UserManager.isLogin()) {
                                // 设备不一致时提示下线并退出登录
                                if (UserManager.user!!.deviceId != userInfo.deviceId) {
                                    // A deviceId that differs from the stored user's raises the
                                    // dialog flag and clears the login; a matching one overwrites
                                    // the stored user with the loaded info.
                                    _uiState.update { it.copy(showOfflineDialog = true) }
                                    UserManager.logout()
                                } else UserManager.save(userInfo)
                            }
                            // With no current login the user signed out while the load was in
                            // flight, so the info is not stored and they stay signed out.
                        }
                    }
                }
            }
            // 关闭离线弹窗
            is MineAction.CloseOfflineDialog -> {
                _uiState.update { it.copy(showOfflineDialog = false) }
            }
            // 检查更新
            is MineAction.CheckUpdate -> {
                viewModelScope.launch {
                    // No callbacks are passed; each boolean the flow emits either raises the
                    // update dialog or posts a "ShowToast" event.
                    cloudRepository.checkUpdate(true, {}, {}, {})
                        .collect { hasNewVersion ->
                            if (hasNewVersion) {
                                _uiState.update { it.copy(showUpdateDialog = true) }
                            } else {
                                postEventValue("ShowToast", "已更新到最新版本！")
                            }
                        }
                }
            }
            // 关闭更新弹窗
            is MineAction.CloseUpdateDialog -> {
                // copy changes only this flag, so the offline dialog flag is kept.
                _uiState.update { it.copy(showUpdateDialog = false) }
            }
        }
    }

}

/*
 * Holds the login screen's state in a single StateFlow and turns each user action into state
 * changes. Typed account and password are copied into the state as they arrive. Login and SyncData
 * each launch a coroutine in viewModelScope that collects a flow from the repository. Their start
 * and finish callbacks switch isLoading, and their messages are posted as "ShowToast" events.
 */
package com.melvalia.audio.ui.screens.user.login

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.repositories.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val context: Application,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Only dispatch writes this; the UI observes the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(LoginUIState())
    val uiState: StateFlow<LoginUIState> = _uiState.asStateFlow()

    fun dispatch(action: LoginAction) {
        // The updateAndGet results are discarded, so each branch only replaces the state with a
        // copy.
        when (action) {
            is LoginAction.InputAccount -> _uiState.updateAndGet { it.copy(account = action.account) }
            is LoginAction.InputPassword -> _uiState.updateAndGet { it.copy(password = action.password) }
            LoginAction.Login -> {
                viewModelScope.launch {
                    // Account and password are read from the state when the coroutine starts, so
                    // later typing does not change a login already in progress.
                    userRepository.login(
                        account = _uiState.value.account,
                        password = _uiState.value.password,
                        onStart = { _uiState.updateAndGet { it.copy(isLoading = true) } },
                        onFinish = { _uiState.updateAndGet { it.copy(isLoading = false) } },
                        onMessage = { msg -> postEventValue("ShowToast", msg) }
                    ).collect { user ->
                        if (user != null) {
                            // A null user leaves isLogin and userId unchanged; failures reach
                            // the user only through onMessage toasts.
                            _uiState.updateAndGet { it.copy(isLogin = true, userId = user.id) }
                        }
                    }
                }
            }
            is LoginAction.SyncData -> {
                // Each SyncData dispatch starts its own coroutine, using the userId carried by the
                // action rather than the one stored in the state.
                viewModelScope.launch {
                    userRepository.loadUserData(
                        action.userId,
                        onStart = { _uiState.updateAndGet { it.copy(isLoading = true) } },
                        onFinish = { _uiState.updateAndGet { it.copy(isLoading = false) } },
                        onMessage = { msg -> postEventValue("ShowToast", msg) }
                    ).collect { isSync ->
                        if (isSync) {
                            // A false result leaves isSync as it was, so once set it stays true
                            // for this ViewModel.
                            _uiState.updateAndGet { it.copy(isSync = true) }
                            // This fixed message is posted on the same "ShowToast" key as the
                            // repository's messages.
                            postEventValue("ShowToast", "同步书架/历史信息成功！")
                        }
                    }
                }
            }
        }
    }
}

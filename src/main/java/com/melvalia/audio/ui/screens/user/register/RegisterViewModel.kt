/*
 * Turns registration form input into UI state and starts registration. Each input action stores
 * the raw text in a single StateFlow, then sets a message and a state code for that field: 0 for
 * empty, -1 for invalid and 1 for valid. The Register action reads the account and both passwords
 * from that state. The repository drives the loading flag and toasts through callbacks, and the
 * state is marked registered when the repository's flow emits true.
 */
package com.melvalia.audio.ui.screens.user.register

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.core.utils.StringUtils
import com.melvalia.audio.repositories.UserRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val context: Application,
    private val userRepository: UserRepository
): ViewModel() {

    /**
     * Holds the whole form state; each change goes through update and replaces it with a modified
     * copy.
     */
    private val _uiState = MutableStateFlow(RegisterUIState())
    /**
     * Read-only view of the state for the screen; it emits again whenever any branch below
     * replaces the state.
     */
    val uiState: StateFlow<RegisterUIState> = _uiState.asStateFlow()

    /**
     * Each branch runs at once except Register, which starts a coroutine and returns before
     * registration finishes.
     */
    fun dispatch(action: RegisterAction) {
        when (action) {
            is RegisterAction.InputAccount -> {
                // The raw text is stored before validation, so the field keeps what was typed even
                // when it is judged invalid.
                _uiState.update {
                    it.copy(account = action.account)
                }
                // Empty input is not treated as an error: it resets the hint with state 0 and
                // skips the format check.
                if (action.account.isEmpty()) {
                    _uiState.update {
                        it.copy(accountMessage = "大陆邮箱/手机号码", accountState = 0)
                    }
                    return
                }
                // Passing either check is enough, so text that is an email but not a phone number
                // still gets state 1.
                if (!StringUtils.isEmail(action.account) && !StringUtils.isPhoneNum(action.account)) {
                    _uiState.update {
                        it.copy(accountMessage = "请输入正确的邮箱/手机号", accountState = -1)
                    }
                } else {
                    _uiState.update {
                        it.copy(accountMessage = "格式正确", accountState = 1)
                    }
                }
            }
            is RegisterAction.InputPassword -> {
                _uiState.update {
                    it.copy(password = action.password)
                }
                if (action.password.isEmpty()) {
                    _uiState.update {
                        it.copy(
                            passwordMessage = "字母或数字，至少6位",
                            passwordState = 0
                        )
                    }
                    return
                }
                // Only the length is checked: "abc12" has 5 characters and gets -1, while "abc123"
                // gets 1.
                if (action.password.length < 6) {
                    _uiState.update {
                        it.copy(
                            passwordMessage = "请输入6位密码",
                            passwordState = -1
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            passwordMessage = "格式正确",
                            passwordState = 1
                        )
                    }
                }
            }
            is RegisterAction.InputPassword2 -> {
                _uiState.update {
                    it.copy(password2 = action.password2)
                }
                if (action.password2.isEmpty()) {
                    _uiState.update {
                        it.copy(
                            password2Message = "字母或数字，至少6位",
                            password2State = 0
                        )
                    }
                    return
                }
                // Compares with the password held in state at this moment; this field's state is
                // set only when the confirmation itself is edited.
                if (action.password2 != uiState.value.password) {
                    _uiState.update {
                        it.copy(
                            password2Message = "两次密码不一致",
                            password2State = -1
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            password2Message = "两次密码一致",
                            password2State = 1
                        )
                    }
                }
            }
            RegisterAction.Register -> {
                // Launched in viewModelScope, so collecting the result stops when the view model
                // is cleared.
                viewModelScope.launch {
                    // The three values are read once when the call is made, so edits made later do
                    // not reach this attempt. Toast text from the repository is posted as a
                    // "ShowToast" event.
                    userRepository.register(
                        account = uiState.value.account,
                        password = uiState.value.password,
                        password2 = uiState.value.password2,
                        startRegister = {
                            _uiState.update {
                                // Set through the repository's start and end callbacks, so the
                                // repository decides when loading begins and ends.
                                it.copy(isLoading = true)
                            }
                        },
                        endRegister = {
                            _uiState.update {
                                it.copy(isLoading = false)
                            }
                        },
                        toastMessage = {
                            postEventValue("ShowToast", it)
                        }
                    ).collect {
                        // Only a true emission sets isRegistered; a false result leaves it as it was,
                        // so a success from an earlier attempt is never cleared here.
                        if (it) {
                            _uiState.update { state ->
                                state.copy(isRegistered = true)
                            }
                        }
                    }
                }
            }
        }
    }
}

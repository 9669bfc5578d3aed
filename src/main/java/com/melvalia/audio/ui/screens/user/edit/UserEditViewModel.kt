/*
 * Keeps the nickname as the user types it in a state flow, and on submit sends it to
 * UserRepository.editNickname. It then collects the flow that call returns. The repository's
 * onLoading and onFinished callbacks set and clear isLoading, and its errors post a ShowToast
 * event. Each true value posts a success toast and sets isEdit.
 */
package com.melvalia.audio.ui.screens.user.edit

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.repositories.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class UserEditViewModel @Inject constructor(
    private val context: Application,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Built with the view model, so UserManager.user must already be set when the screen opens.
     */
    private val _uiState = MutableStateFlow(UserEditUIState())
    val uiState = _uiState.asStateFlow()

    fun dispatch(action: UserEditAction) {
        when (action) {
            is UserEditAction.InputNickname -> {
                _uiState.update { it.copy(nickname = action.nickname) }
            }
            UserEditAction.EditUserInfo -> {
                // Each submit starts a separate collection, so repeated taps send overlapping
                // requests.
                viewModelScope.launch {
                    // Sends the nickname stored at the moment of submit; text typed later is not
                    // included.
                    userRepository.editNickname(
                        userNickname = _uiState.value.nickname,
                        onLoading = {
                            _uiState.update { it.copy(isLoading = true) }
                        },
                        onFinished = {
                            _uiState.update { it.copy(isLoading = false) }
                        },
                        onError= { msg ->
                            postEventValue("ShowToast", msg)
                        }
                    ).collect { isSuccess ->
                        if (isSuccess) {
                            postEventValue("ShowToast", "\u4fee\u6539\u6210\u529f\uff01")
                            // Nothing here resets isEdit, so it stays true after the first
                            // success.
                            _uiState.update { it.copy(isEdit = true) }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Runs the logout the dialog asks for on a background coroutine and exposes the outcome as a
 * read-only state flow. The dialog sends a Logout action through dispatch. Once UserManager.logout
 * returns or throws, isLogout becomes true, so anything collecting uiState sees the same change
 * whether or not the logout worked.
 */
package com.melvalia.audio.ui.screens.mine.logout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LogoutDialogViewModel: ViewModel() {

    private val _uiState = MutableStateFlow(LogoutDialogUIState())
    val uiState: StateFlow<LogoutDialogUIState> = _uiState.asStateFlow()

    fun dispatch(action: LogoutDialogAction) {
        when (action) {
            is LogoutDialogAction.Logout -> {
                // Each dispatch starts a new IO coroutine, so repeated Logout actions call
                // UserManager.logout again rather than being merged.
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        UserManager.logout()
                    } catch (e: Exception) {
                        // a failed logout still closes the dialog as logged out
                    }
                    _uiState.update {
                        it.copy(isLogout = true)
                    }
                }
            }
        }
    }
}

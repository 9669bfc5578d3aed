/*
 * Runs app start-up work for the welcome screen when it receives an Initialize action. It first
 * checks globalInitFlag under globalInitLock and may return without doing anything. Otherwise it
 * marks the state as initializing at once. It then calls each manager's init with the Application
 * context, one after another on the IO dispatcher, and finally marks the state as initialized.
 */
package com.melvalia.audio.ui.screens.welcome

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.AppManager
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.core.utils.DeviceUtils
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.image.ImageManager
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.update.AppUpdater
import com.melvalia.audio.user.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the Application, and it is the context every init call receives; the launched work
 * belongs to viewModelScope, which is cancelled when this ViewModel is cleared.
 */
@HiltViewModel
class WelcomeViewModel @Inject constructor(
    private val context: Application
) : ViewModel() {

    /**
     * Only this class writes the state, while screens observe the read-only uiState view of it.
     */
    private val _uiState = MutableStateFlow(WelcomeUIState())
    val uiState: StateFlow<WelcomeUIState> = _uiState.asStateFlow()

    /**
     * Only WelcomeAction.Initialize does anything; every other action falls through and is
     * ignored.
     */
    fun dispatch(action: WelcomeAction) {
        if (action == WelcomeAction.Initialize) {
            // Reading and writing globalInitFlag under the shared lock keeps dispatches from
            // different threads or different ViewModel instances from checking it at the same
            // time.
            synchronized(globalInitLock) {
                if (globalInitFlag) {
                    // Returning here leaves dispatch entirely, so neither initializing nor
                    // initialized is changed.
                    return
                }
                globalInitFlag = false
            }
            // initializing is set on the calling thread before the background work starts, so the UI
            // can show loading at once.
            _uiState.update { it.copy(initializing = true) }
            // The steps run in the listed order, each starting only after the previous one
            // returns, so cloudUpdate runs after ApiManager, UserManager, ImageManager,
            // DeviceUtils and AppUpdater are initialized.
            viewModelScope.launch(Dispatchers.IO) {
                AppManager.init(context)
                DbContext.init(context)
                ApiManager.init(context)
                UserManager.init(context)
                ImageManager.init(context)
                DeviceUtils.init(context)
                AppUpdater.init(context)
                ApiManager.cloudUpdate()
                AdManager.init(context)
                MediaPlayerManager.init(context)
                // initialized becomes true only after every call above returns without throwing.
                _uiState.update { it.copy(initialized = true) }
            }
        }
    }
}

/*
 * Holds the state of the album-request form and turns screen actions into state changes or a
 * submission. Each input action copies one field into an immutable state object held in a
 * MutableStateFlow, which the screen observes read-only through uiState. Submit reads the current
 * field values and passes them to the user repository with callbacks that toggle isLoading and
 * post toast events. It then collects the returned flow, and a true result posts a confirmation
 * toast and sets isSubmit.
 */
package com.melvalia.audio.ui.screens.mine.pleaseAlbum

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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PleaseAlbumViewModel @Inject constructor(
    private val context: Application,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * update applies copy atomically, so two actions arriving close together cannot overwrite each
     * other's field changes.
     */
    private val _uiState = MutableStateFlow(PleaseAlbumUIState())
    val uiState: StateFlow<PleaseAlbumUIState> = _uiState.asStateFlow()

    /**
     * Input actions change state at once on the caller's thread. Submit returns immediately and
     * runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
     */
    fun dispatch(action: PleaseAlbumAction){
        when(action){
            is PleaseAlbumAction.InputAlbumTitle -> {
                _uiState.update {
                    it.copy(
                        albumTitle = action.albumTitle
                    )
                }
            }
            is PleaseAlbumAction.InputAnnouncer -> {
                _uiState.update {
                    it.copy(
                        announcer = action.announcer
                    )
                }
            }
            is PleaseAlbumAction.InputContent -> {
                _uiState.update {
                    it.copy(
                        content = action.content
                    )
                }
            }
            is PleaseAlbumAction.InputPlatform -> {
                _uiState.update {
                    it.copy(
                        platform = action.platform
                    )
                }
            }
            PleaseAlbumAction.Submit -> {
                viewModelScope.launch {
                    // Fields are read from uiState when the coroutine runs, in the order title,
                    // announcer, platform, content, which must match the repository's parameter
                    // order.
                    userRepository.submitPleaseAlbum(
                        uiState.value.albumTitle,
                        uiState.value.announcer,
                        uiState.value.platform,
                        uiState.value.content,
                        {
                            // Raises isLoading while the request is in progress.
                            _uiState.update {
                                it.copy(isLoading = true)
                            }
                        },
                        {
                            // Clears isLoading again so the screen can leave its loading state.
                            _uiState.update {
                                it.copy(isLoading = false)
                            }
                        },
                        {
                            // Forwards whatever message the repository passes to this callback as
                            // a ShowToast event on the flow bus.
                            postEventValue("ShowToast", it)
                        }
                    ).collect {
                        // A false emission changes no state and posts nothing here.
                        if (it) {
                            postEventValue("ShowToast", "您的求书已收到，我们会尽快收录！")
                            _uiState.update {
                                // isSubmit is a one-way signal for the screen to dismiss itself,
                                // and nothing here resets it.
                                it.copy(isSubmit = true)
                            }
                        }
                    }
                }
            }
        }
    }
}

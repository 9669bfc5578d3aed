/*
 * Turns feedback screen actions into changes to a single state flow. Edit actions copy their value
 * into the state. Submit reads the current contact, content and type, calls the repository with
 * three callbacks, and collects the Boolean flow it returns.
 */
package com.melvalia.audio.ui.screens.mine.feedback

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
class FeedbackViewModel @Inject constructor(
    private val context: Application,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Only dispatch writes this; screens observe the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(FeedbackUIState())
    val uiState = _uiState.asStateFlow()

    fun dispatch(action: FeedbackAction) {
        when (action) {
            FeedbackAction.SubmitFeedback -> {
                viewModelScope.launch {
                    // Values are read when the coroutine runs, so later edits do not reach this
                    // submission; the lambdas toggle isLoading and forward toast texts as
                    // ShowToast events.
                    userRepository.submitFeedback(
                        _uiState.value.contact,
                        _uiState.value.content,
                        _uiState.value.type,
                        { _uiState.update { old -> old.copy(isLoading = true) } },
                        { _uiState.update { old -> old.copy(isLoading = false) } },
                        { toast: String ->
                            postEventValue("ShowToast", toast)
                        }
                    ).collect {
                        // A false emission changes nothing here; only true posts the thank-you
                        // toast and sets isFeedback.
                        if (it) {
                            postEventValue("ShowToast", "您的意见已收到，请留意APP后续的改进！")
                            _uiState.update { old -> old.copy(isFeedback = true) }
                        }
                    }
                }
            }

            is FeedbackAction.SelectType -> {
                // update applies the copy atomically against the latest state.
                _uiState.update { old -> old.copy(type = action.type) }
            }

            is FeedbackAction.InputContent -> {
                _uiState.update { old -> old.copy(content = action.content) }
            }

            is FeedbackAction.InputContact -> {
                _uiState.update { old -> old.copy(contact = action.contact) }
            }
        }
    }
}

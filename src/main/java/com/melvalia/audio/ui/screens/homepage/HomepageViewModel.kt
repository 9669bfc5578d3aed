/*
 * Keeps HomepageUIState in a private MutableStateFlow and exposes it read-only; dispatch turns
 * each action into work in viewModelScope.
 */
package com.melvalia.audio.ui.screens.homepage

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.repositories.SearchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Its factory injects only the Application, so it keeps its own SearchRepository.
 */
@HiltViewModel
class HomepageViewModel @Inject constructor(
    private val context: Application
) : ViewModel() {
    private val searchRepository = SearchRepository()

    private val _uiState = MutableStateFlow(HomepageUIState())
    val uiState: StateFlow<HomepageUIState> = _uiState.asStateFlow()

    fun dispatch(action: HomepageAction) {
        when (action) {
            // A failed load keeps the keywords shown before
            is HomepageAction.LoadHotSearchKeyword -> viewModelScope.launch {
                // The three callbacks passed are empty, so only the flow's emissions reach the
                // state, and each emitted list replaces the keywords. Every dispatch starts one
                // more collector, and all of them stop when viewModelScope is cancelled.
                searchRepository.loadHotSearchKeyword({}, {}, {}).collect { list ->
                    _uiState.update { it.copy(hotSearchKeywords = list) }
                }
            }
        }
    }
}

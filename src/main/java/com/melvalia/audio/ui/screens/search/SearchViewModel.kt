/*
 * Keeps the search screen's state in one StateFlow and turns each SearchAction passed to dispatch
 * into repository calls launched in viewModelScope. Each result is merged into the current
 * SearchUIState through update and copy, which sets only that action's fields. Searching saves the
 * keyword, then stores a paged album flow. Typing clears those results and refreshes associates
 * through one tracked job.
 */
package com.melvalia.audio.ui.screens.search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.melvalia.audio.repositories.SearchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val context: Application,
    private val searchRepository: SearchRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(SearchUIState())
    val uiState: StateFlow<SearchUIState> = _uiState.asStateFlow()
    /**
     * Tracks the latest associates request so the next keystroke can cancel it; null until the
     * first non-empty input.
     */
    private var associatesJob: Job? = null

    fun dispatch(action: SearchAction) {
        when (action) {
            is SearchAction.Search -> {
                viewModelScope.launch {
                    // The save flow is collected until it completes before the update below runs,
                    // so keyword and results are set only after saving; a true result starts a
                    // separate history reload.
                    searchRepository.saveSearchKeyword(action.keyword).collect {
                        if (it) dispatch(SearchAction.LoadSearchHistory)
                    }
                    _uiState.update {
                        it.copy(
                            keyword = action.keyword,
                            searchAlbums = searchRepository.loadSearchAlbums(action.keyword)
                                .cachedIn(viewModelScope)
                        )
                    }
                }
            }

            is SearchAction.SetPlaceholder -> _uiState.update { it.copy(placeholder = action.placeholder) }

            is SearchAction.InputKeyword -> {
                // Editing the keyword drops the previous search results
                _uiState.update { it.copy(keyword = action.keyword, searchAlbums = null) }
                // Each keystroke cancels the previous request, so a slower earlier one cannot
                // overwrite the associates of a later one or refill them after clearing.
                associatesJob?.cancel()
                // An empty keyword starts no request and clears the suggestions at once.
                if (action.keyword.isNotEmpty()) {
                    associatesJob = viewModelScope.launch {
                        searchRepository.loadAssociates(
                            action.keyword,
                            {}, {}, {}
                        ).collect { list -> _uiState.update { it.copy(associates = list) } }
                    }
                } else _uiState.update { it.copy(associates = emptyList()) }
            }

            // No job is kept here, so repeated dispatches run side by side and whichever emits
            // last sets the list.
            SearchAction.LoadHotSearchAlbums -> viewModelScope.launch {
                searchRepository.loadHotSearchAlbums(
                    {}, {}, {}
                ).collect { list -> _uiState.update { it.copy(hotSearchAlbums = list) } }
            }

            SearchAction.LoadHotSearchKeyword -> viewModelScope.launch {
                searchRepository.loadHotSearchKeyword(
                    {}, {}, {}
                ).collect { list -> _uiState.update { it.copy(hotSearchKeywords = list) } }
            }

            // searchHistoryCount is set from the same list as searchHistories, so the two always agree.
            SearchAction.LoadSearchHistory -> viewModelScope.launch {
                searchRepository.loadSearchHistories(
                    {}, {}, {}
                ).collect { list ->
                    _uiState.update { it.copy(searchHistoryCount = list.size, searchHistories = list) }
                }
            }

            SearchAction.ClearSearchHistory -> viewModelScope.launch {
                // Local history is reset only when the repository reports true; on false the shown
                // list stays.
                searchRepository.clearSearchHistory()
                    .collect { if (it) _uiState.update { it.copy(searchHistoryCount = 0, searchHistories = emptyList()) } }
            }
        }
    }
}

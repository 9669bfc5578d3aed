/*
 * Owns the page state and turns dispatched actions into state updates. Loading asks the repository
 * for a paging flow by the action's category id. The flow is cached in the view model scope, so
 * collectors share the loaded pages across recompositions until the view model is cleared.
 */
package com.melvalia.audio.ui.screens.category.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.melvalia.audio.repositories.AlbumRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CategoryPageViewModel(
    private val categoryId: String,
    private val albumRepository: AlbumRepository
): ViewModel() {
    private val _uiState = MutableStateFlow(CategoryPageUIState())
    val uiState: StateFlow<CategoryPageUIState> = _uiState.asStateFlow()

    fun dispatch(action: CategoryPageAction) {
        when (action) {
            is CategoryPageAction.LoadCategoryAlbums -> {
                _uiState.update {
                    it.copy(categoryAlbums = albumRepository.pagerAlbumByCategory(action.categoryId)
                        .cachedIn(scope = viewModelScope))
                }
            }
        }
    }
}

/*
 * Loads categories from the album repository when the view model is created and exposes them to
 * the category screen as a read-only state flow.
 */
package com.melvalia.audio.ui.screens.category

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.repositories.AlbumRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryViewModel @Inject constructor(
    private val context: Application,
    val albumRepository: AlbumRepository
): ViewModel(){

    private val _uiState = MutableStateFlow(CategoryUIState())
    val uiState = _uiState.asStateFlow()

    init {
        // Starting the load in init means uiState collectors get categories without the screen
        // dispatching anything.
        dispatch(CategoryAction.LoadCategories)
    }

    /**
     * Dispatching LoadCategories again launches a second collection that runs alongside the first.
     */
    fun dispatch(action: CategoryAction) {
        when (action) {
            CategoryAction.LoadCategories -> {
                viewModelScope.launch {
                    // Collection lasts as long as viewModelScope, so each emitted list replaces
                    // the previous categories while copy leaves pageViewModels unchanged.
                    albumRepository.loadCategories().collect { categories ->
                        _uiState.update {
                            it.copy(categories = categories)
                        }
                    }
                }
            }
        }
    }


}

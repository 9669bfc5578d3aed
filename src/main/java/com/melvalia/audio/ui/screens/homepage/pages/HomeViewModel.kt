/*
 * Keeps the home page state in a state flow and fills its banners and groups from the album
 * repository. Construction dispatches both load actions. Each action starts its own coroutine in
 * viewModelScope that collects a repository flow and copies non-null emissions into the state, so
 * the two loads run independently and either may land first.
 */
package com.melvalia.audio.ui.screens.homepage.pages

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
class HomeViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(HomeUIState())
    val uiState = _uiState.asStateFlow()

    init {
        dispatch(HomeAction.LoadBanners)
        dispatch(HomeAction.LoadGroups)
    }

    fun dispatch(action: HomeAction) {
        when(action) {
            is HomeAction.LoadBanners -> {
                viewModelScope.launch {
                    albumRepository.loadHomeBanners().collect {
                        // A null emission is skipped, so the banners already in the state stay
                        // shown.
                        if (it != null) {
                            // update applies the copy atomically, so a concurrent groups write
                            // cannot overwrite these banners.
                            _uiState.update { state ->
                                state.copy(banners = it)
                            }
                        }
                    }
                }
            }
            is HomeAction.LoadGroups -> {
                viewModelScope.launch {
                    albumRepository.loadHomeGroups().collect {
                        if (it != null) {
                            _uiState.update { state ->
                                state.copy(groups = it)
                            }
                        }
                    }
                }
            }
        }
    }
}

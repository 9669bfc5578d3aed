/*
 * Lifecycle observer that, on each resume, asks the view model to re-check the album's collected
 * state and reload its last play history, but only once album details are present in the UI state.
 */
package com.melvalia.audio.ui.screens.album

import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AlbumDetailObserver(
    private val viewModel: AlbumDetailViewModel,
    private val albumId: String,
    private val uiState: StateFlow<AlbumDetailUIState>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Refresh collect state and play history once the album has been loaded
            Lifecycle.Event.ON_RESUME -> {
                // The flow's current value is read at resume time, so nothing is dispatched before
                // details load.
                if (uiState.value.albumDetailInfo != null) {
                    viewModel.dispatch(AlbumDetailAction.CheckCollect(albumId))
                    viewModel.dispatch(AlbumDetailAction.LoadLastPlayHistory(albumId))
                }
            }
            else -> {}
        }
    }
}

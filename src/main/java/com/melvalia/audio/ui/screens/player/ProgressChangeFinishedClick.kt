/*
 * When a progress change finishes, dispatches the progress held in the UI state, read at
 * invocation time rather than at construction.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.State

private class ProgressChangeFinishedClick(
    private val viewModel: MediaPlayerViewModel,
    private val uiState: State<MediaPlayerUIState>,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MediaPlayerAction.ProgressChangeFinished(uiState.value.progress))
    }
}

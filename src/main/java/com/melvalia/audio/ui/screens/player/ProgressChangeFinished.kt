/*
 * Reports a finished progress change, reading progress from the UI state when invoked, not when
 * constructed.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.State

private class ProgressChangeFinished(
    private val viewModel: TrackPlayerViewModel,
    private val uiState: State<TrackPlayerUIState>
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(TrackPlayerAction.ProgressChangeFinished(uiState.value.progress))
    }

}

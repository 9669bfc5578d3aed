/*
 * Toggles whether the album is collected, choosing the action from the current UI state.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.State
import com.melvalia.audio.models.AlbumDetailInfo

private class CollectClick(
    private val viewModel: MediaPlayerViewModel,
    private val albumInfo: AlbumDetailInfo,
    private val uiState: State<MediaPlayerUIState>,
) : () -> Unit {
    override fun invoke() {
        // The state is read on each click, not captured at construction, so repeated clicks
        // alternate as the state updates.
        if (uiState.value.isCollected) {
            viewModel.dispatch(MediaPlayerAction.CancelCollect(albumInfo.id))
        } else {
            viewModel.dispatch(MediaPlayerAction.Collect(albumInfo))
        }
    }
}

/*
 * Flips the current album's collected state, based on the UI state's flag.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.State
import com.melvalia.audio.media_player.MediaPlayerManager

private class ToggleAlbumCollection(
    private val viewModel: TrackPlayerViewModel,
    private val uiState: State<TrackPlayerUIState>
) : () -> Unit {
    override fun invoke() {
        // No current album means nothing is dispatched.
        MediaPlayerManager.currentAlbumDetailInfo?.let {
            // Cancelling sends only the id, while collecting sends the whole album.
            if (uiState.value.isCollected) {
                viewModel.dispatch(TrackPlayerAction.CancelCollectAlbum(it.id))
            } else {
                viewModel.dispatch(TrackPlayerAction.CollectAlbum(it))
            }
        }
    }

}

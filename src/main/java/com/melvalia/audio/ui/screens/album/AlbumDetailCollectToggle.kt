package com.melvalia.audio.ui.screens.album

import androidx.compose.runtime.State
import com.melvalia.audio.models.AlbumDetailInfo

/**
 * Collects or uncollects the album depending on the current collected flag.
 */
internal class AlbumDetailCollectToggle(
    private val viewModel: AlbumDetailViewModel,
    private val albumId: String,
    private val albumDetailInfo: AlbumDetailInfo,
    private val uiState: State<AlbumDetailUIState>
) : () -> Unit {
    override fun invoke() {
        // Reads the state at click time, not construction time, so repeated taps alternate
        // correctly.
        if (uiState.value.isCollected) {
            viewModel.dispatch(AlbumDetailAction.CancelCollectAlbum(albumId))
        } else {
            viewModel.dispatch(AlbumDetailAction.CollectAlbum(albumDetailInfo))
        }
    }
}

/*
 * Toggles whether the album is collected: if the UI state says it already is, the album is
 * dispatched for cancellation, otherwise for collection.
 */
package com.melvalia.audio.ui.screens.album

import com.melvalia.audio.models.AlbumDetailInfo

internal fun collectAlbum(
    viewModel: AlbumDetailViewModel,
    albumId: String,
    albumDetailInfo: AlbumDetailInfo,
    uiState: AlbumDetailUIState
) {
        if (uiState.isCollected) {
            viewModel.dispatch(AlbumDetailAction.CancelCollectAlbum(albumId))
        } else {
            viewModel.dispatch(AlbumDetailAction.CollectAlbum(albumDetailInfo))
        }
}

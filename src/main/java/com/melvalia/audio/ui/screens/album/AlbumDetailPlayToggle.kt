/*
 * Play/pause toggle for the album: pauses while playing, otherwise starts playback and opens the
 * track player screen.
 */
package com.melvalia.audio.ui.screens.album

import androidx.navigation.NavHostController
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo

internal fun playAlbum(
    viewModel: AlbumDetailViewModel,
    albumDetailInfo: AlbumDetailInfo,
    albumTracks: List<AlbumTrackInfo>,
    navController: NavHostController,
    uiState: AlbumDetailUIState
) {
        if (uiState.playFlag) {
            viewModel.dispatch(AlbumDetailAction.Pause)
        } else {
            // With no stored track index, playback starts from index 0, the first track.
            val trackIndex = uiState.trackIndex ?: 0
            viewModel.dispatch(AlbumDetailAction.PlayAlbumTrack(albumDetailInfo, albumTracks, trackIndex))
            navController.navigate("trackPlayer")
        }
}

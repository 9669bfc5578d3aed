package com.melvalia.audio.ui.screens.album

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo

internal class AlbumDetailPlayToggle(
    private val viewModel: AlbumDetailViewModel,
    private val albumDetailInfo: AlbumDetailInfo,
    private val albumTracks: List<AlbumTrackInfo>,
    private val navController: NavHostController,
    private val uiState: State<AlbumDetailUIState>
) : () -> Unit {
    override fun invoke() {
        // While playing, only pauses and stays on this screen.
        if (uiState.value.playFlag) {
            viewModel.dispatch(AlbumDetailAction.Pause)
        } else {
            // With no remembered track index, playback starts from the first track.
            val trackIndex = uiState.value.trackIndex ?: 0
            viewModel.dispatch(AlbumDetailAction.PlayAlbumTrack(albumDetailInfo, albumTracks, trackIndex))
            // Opening the player happens only when playback is started, not on pause.
            navController.navigate("trackPlayer")
        }
    }
}

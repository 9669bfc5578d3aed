/*
 * Turns a chosen track into a SelectTrack action that identifies the track by its sort value.
 */
package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo

private class TrackSelected(
    private val viewModel: TrackPlayerViewModel
) : (AlbumDetailInfo, AlbumTrackInfo) -> Unit {
    override fun invoke(info: AlbumDetailInfo, albumTrack: AlbumTrackInfo) {
        viewModel.dispatch(TrackPlayerAction.SelectTrack(albumTrack.sort))
    }

}

package com.melvalia.audio.ui.screens.player

import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo

private class AlbumTrackSelectedAction(private val viewModel: MediaPlayerViewModel) : Function2<AlbumDetailInfo, AlbumTrackInfo, Unit> {
    public override fun invoke(albumInfo: AlbumDetailInfo, albumTrackInfo: AlbumTrackInfo) {
      // The track's sort value is used as the playlist position, so sort must match list order.
      viewModel.dispatch(action = MediaPlayerAction.SelectedMediaChange(selectedMediaIndex = albumTrackInfo.sort));
      viewModel.dispatch(action = MediaPlayerAction.CloseBottomSheet)
    }
  }

package com.melvalia.audio.ui.screens.album.pages

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.melvalia.audio.models.AlbumTrackInfo

/**
 * Maps a track index to a list position, mirroring it when the order is descending.
 */
suspend fun scrollToCurrentTrack(
    listState: LazyListState,
    trackIndex: Int,
    albumTracks: List<AlbumTrackInfo>,
    ascending: MutableState<Boolean>
) {
    // In descending order the list is shown reversed, so the position is counted from the end
    val targetIndex = if (ascending.value) trackIndex else albumTracks.size - 1 - trackIndex
    // For example, with 10 tracks, descending and trackIndex 3, the target is 6.
    listState.animateScrollToItem(targetIndex)
}

/*
 * Animates the track list toward the item whose index equals the track count.
 */
package com.melvalia.audio.ui.screens.album.pages

import androidx.compose.foundation.lazy.LazyListState

import com.melvalia.audio.models.AlbumTrackInfo

suspend fun scrollToBottom(listState: LazyListState, albumTracks: List<AlbumTrackInfo>) {
    // With 10 tracks this targets item 10, one past the last track's index 9.
    listState.animateScrollToItem(albumTracks.size)
}

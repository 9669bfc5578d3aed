/*
 * Animates the track list back to its first item.
 */
package com.melvalia.audio.ui.screens.album.pages

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}

/*
 * Adds a fixed 8 dp vertical gap, and it can only be called inside a lazy list item.
 */
package com.melvalia.audio.ui.screens.announcer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.melvalia.audio.ui.components.HeightSpacer

@Composable
internal fun LazyItemScope.AnnouncerAlbumPageSpacer() {
    HeightSpacer(8.dp)
}

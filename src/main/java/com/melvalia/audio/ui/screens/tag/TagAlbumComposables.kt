/*
 * Holds a lazy-list item lambda that draws an 8 dp HeightSpacer, kept as one shared value for
 * lists to reuse.
 */
package com.melvalia.audio.ui.screens.tag

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.melvalia.audio.ui.components.HeightSpacer

internal object TagAlbumComposables {
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = { HeightSpacer(8.dp) }
}

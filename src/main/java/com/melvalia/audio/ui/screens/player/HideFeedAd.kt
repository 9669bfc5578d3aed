/*
 * Invoking it sets the given feed-ad flag to false, which recomposes its readers.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.MutableState

private class HideFeedAd(
    private val showFeedAd: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showFeedAd.value = false
    }

}

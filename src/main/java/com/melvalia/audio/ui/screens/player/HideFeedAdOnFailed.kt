/*
 * Same effect as HideFeedAd: invoking it sets the given feed-ad state to false.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.MutableState

private class HideFeedAdOnFailed(
    private val showFeedAd: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showFeedAd.value = false
    }

}

/*
 * Each invocation sets the shared showFeedAd state to false, which its creator also reads.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.MutableState

private class HideFeedAdOnDismissClick(
    private val showFeedAd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFeedAd.value = false
    }
}

/*
 * Acts as a Compose effect's cleanup, detaching an observer from a lifecycle.
 */
package com.melvalia.audio.ui.screens.album

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class AlbumDetailDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Otherwise the observer keeps receiving lifecycle events after disposal.
        lifecycle.removeObserver(observer)
    }
}

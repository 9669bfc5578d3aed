/*
 * Ties a lifecycle to an observer as a Compose disposable result. Disposing it unregisters that
 * observer, so no lifecycle events reach it after the effect leaves.
 */
package com.melvalia.audio.ui.screens.mine

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class MineLifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}

/*
 * Provides a shared callback that does nothing when invoked.
 */
package com.melvalia.audio.ui.screens.mine

internal object MineNoOpCallbackOne : () -> Unit {

    override fun invoke() {
    }
}

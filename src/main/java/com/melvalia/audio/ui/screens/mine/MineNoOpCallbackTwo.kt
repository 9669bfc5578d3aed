/*
 * A second shared callback object whose invoke has no effect.
 */
package com.melvalia.audio.ui.screens.mine

internal object MineNoOpCallbackTwo : () -> Unit {

    override fun invoke() {
    }
}

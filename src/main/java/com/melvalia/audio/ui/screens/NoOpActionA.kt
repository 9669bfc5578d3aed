/*
 * A callback that does nothing when invoked, for optional actions.
 */
package com.melvalia.audio.ui.screens

internal class NoOpActionA : () -> Unit {
    override fun invoke() {
        // no-op
    }
}

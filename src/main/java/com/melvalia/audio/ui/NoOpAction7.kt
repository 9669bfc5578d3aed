/*
 * Singleton () -> Unit callback whose invoke returns without any effect.
 */
package com.melvalia.audio.ui

object NoOpAction7 : () -> Unit {
    override fun invoke() {
    }
}

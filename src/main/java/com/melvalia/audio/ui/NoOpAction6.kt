/*
 * Stateless callback whose invoke does nothing, for places that require a () -> Unit.
 */
package com.melvalia.audio.ui

object NoOpAction6 : () -> Unit {
    override fun invoke() {
    }
}

/*
 * Zero-argument callback whose invocation does nothing and returns Unit.
 */
package com.melvalia.audio.ui.screens.album

internal object AlbumDetailNoOp : () -> Unit {
    override fun invoke()  = Unit
}

/*
 * Declares the one request, album id plus index, for dispatching.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

sealed class JumpPlayerAction {
    data class JumpPlayer(val albumId: String, val index: Int) : JumpPlayerAction()
}

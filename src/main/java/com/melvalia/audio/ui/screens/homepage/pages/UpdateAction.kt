/*
 * Declares a sealed action type whose only case is LoadAlbums.
 */
package com.melvalia.audio.ui.screens.homepage.pages

sealed class UpdateAction {
    object LoadAlbums : UpdateAction()
}

/*
 * Requests the album page view model accepts, each naming a category or tag id.
 */
package com.melvalia.audio.ui.screens.album.pages

sealed class LikeAlbumAction {
    data class LoadCategoryAlbums(val categoryId: String) : LikeAlbumAction()
    data class LoadTagAlbums(val tagId: String) : LikeAlbumAction()
}

/*
 * Declares the actions the tag album view model handles; LoadAlbums names the tag whose albums to
 * page.
 */
package com.melvalia.audio.ui.screens.tag

sealed class TagAlbumAction {

    data class LoadAlbums(val tagId: String) : TagAlbumAction()

}

/*
 * Closed set of bookshelf page actions; because the class is sealed, a when over it can be
 * exhaustive without an else branch.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

sealed class BookshelfPageAction {
    data class SelectType(val orderType: Int) : BookshelfPageAction()

    object EnableEditMode : BookshelfPageAction()

    object DisableEditMode : BookshelfPageAction()

    data class SelectedAlbum(val albumId: String) : BookshelfPageAction()

    data class UnselectedAlbum(val albumId: String) : BookshelfPageAction()

    data class BatchCancelCollectAlbum(val albumIds: Set<String>) : BookshelfPageAction()

    /**
     * Carries an album id plus an Int index, with no range check at construction.
     */
    data class JumpAlbumTrack(val albumId: String, val index: Int) : BookshelfPageAction()

    object RefreshJumpFlag : BookshelfPageAction()
}

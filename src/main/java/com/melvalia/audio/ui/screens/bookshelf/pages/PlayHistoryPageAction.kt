/*
 * Closed set of play history page actions, shaped like the bookshelf page actions but with
 * filterType instead of orderType and BatchDeleteAlbum instead of BatchCancelCollectAlbum.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

sealed class PlayHistoryPageAction {
    data class SelectType(val filterType: Int) : PlayHistoryPageAction()

    object EnableEditMode : PlayHistoryPageAction()

    object DisableEditMode : PlayHistoryPageAction()

    data class SelectedAlbum(val albumId: String) : PlayHistoryPageAction()

    data class UnselectedAlbum(val albumId: String) : PlayHistoryPageAction()

    /**
     * Because it holds a Set, duplicate ids collapse to one entry.
     */
    data class BatchDeleteAlbum(val albumIds: Set<String>) : PlayHistoryPageAction()

    data class JumpAlbumTrack(val albumId: String, val index: Int) : PlayHistoryPageAction()

    object RefreshJumpFlag : PlayHistoryPageAction()
}

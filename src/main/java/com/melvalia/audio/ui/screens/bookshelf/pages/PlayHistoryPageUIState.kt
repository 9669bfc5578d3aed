/*
 * Holds the play-history page's state: a filter code, the loaded entries (null before loading),
 * the edit-mode album selection with a count, and jump flags.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

import com.melvalia.audio.database.entities.PlayHistoryEntity

data class PlayHistoryPageUIState(
    var filterType: Int = 0,
    val playHistoryEntities : List<PlayHistoryEntity>? = null,
    val isEditMode: Boolean = false,
    val selectedAlbumIds : MutableSet<String> = mutableSetOf(),
    val selectedCount: Int = 0,
    val jumping: Boolean = false,
    val jumpFlag: Boolean = false,
)

/*
 * Holds bookshelf page state as one data class; each default yields an empty, non-editing page.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

import com.melvalia.audio.database.entities.BookshelfEntity

data class BookshelfPageUIState(
    val orderType: Int = 0,
    val bookshelfEntities: List<BookshelfEntity>? = null,
    val isEditMode: Boolean = false,
    val selectedAlbumIds: MutableSet<String> = mutableSetOf(),
    val selectedCount: Int = 0,
    val jumping: Boolean = false,
    val jumpFlag: Boolean = false,
)

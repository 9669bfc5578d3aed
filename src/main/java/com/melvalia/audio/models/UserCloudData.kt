package com.melvalia.audio.models

import com.melvalia.audio.database.entities.BookshelfEntity
import com.melvalia.audio.database.entities.PlayHistoryEntity

/**
 * A user's bookshelf and play history as the cloud keeps them.
 */
data class UserCloudData(
    var bookshelf: List<BookshelfEntity> = emptyList(),
    var histories: List<PlayHistoryEntity> = emptyList()
)

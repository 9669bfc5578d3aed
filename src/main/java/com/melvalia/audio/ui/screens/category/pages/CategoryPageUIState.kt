/*
 * Holds the page state. A null album flow means loading has not been requested yet.
 */
package com.melvalia.audio.ui.screens.category.pages

import androidx.paging.PagingData
import com.melvalia.audio.models.AlbumInfo
import kotlinx.coroutines.flow.Flow

data class CategoryPageUIState(
    val categoryAlbums: Flow<PagingData<AlbumInfo>>? = null,
)

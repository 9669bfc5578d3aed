/*
 * Holds the update page's state, an optional flow of paged album info that is null by default.
 */
package com.melvalia.audio.ui.screens.homepage.pages

import androidx.paging.PagingData
import com.melvalia.audio.models.UpdateAlbumInfo
import kotlinx.coroutines.flow.Flow

data class UpdateUIState(
    val albums: Flow<PagingData<UpdateAlbumInfo>>? = null,
)

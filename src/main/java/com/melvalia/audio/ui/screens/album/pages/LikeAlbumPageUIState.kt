/*
 * Holds the paged album streams for the page, one for tags and one for categories; each stays null
 * until its load is requested.
 */
package com.melvalia.audio.ui.screens.album.pages

import androidx.paging.PagingData

import com.melvalia.audio.models.AlbumInfo

import kotlinx.coroutines.flow.Flow

data class LikeAlbumPageUIState(
    val tagAlbums: Flow<PagingData<AlbumInfo>>? = null,
    val categoryAlbums: Flow<PagingData<AlbumInfo>>? = null,
)

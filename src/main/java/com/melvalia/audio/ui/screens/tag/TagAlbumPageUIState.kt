/*
 * Holds the tag album screen state; albums stays null until a LoadAlbums dispatch supplies a paged
 * flow.
 */
package com.melvalia.audio.ui.screens.tag

import androidx.paging.PagingData

import com.melvalia.audio.models.AlbumInfo

import kotlinx.coroutines.flow.Flow

data class TagAlbumPageUIState(
    val albums: Flow<PagingData<AlbumInfo>>? = null,
)

/*
 * Holds one immutable snapshot of the search screen: the entered text, the suggestions, a paged
 * results flow, trending albums and keywords, and the stored history with its count.
 */
package com.melvalia.audio.ui.screens.search

import androidx.paging.PagingData
import com.melvalia.audio.database.entities.SearchHistoryEntity
import com.melvalia.audio.models.AssociateInfo
import com.melvalia.audio.models.HotSearchAlbumInfo
import com.melvalia.audio.models.SearchAlbumInfo
import kotlinx.coroutines.flow.Flow

/**
 * Every default describes an empty screen, and searchAlbums stays null until a Flow is assigned,
 * so readers must handle the missing case.
 */
data class SearchUIState(
    val placeholder: String = "",
    val keyword: String = "",
    val associates: List<AssociateInfo> = emptyList(),
    val searchAlbums: Flow<PagingData<SearchAlbumInfo>>? = null,
    val hotSearchAlbums: List<HotSearchAlbumInfo> = emptyList(),
    val hotSearchKeywords: List<String> = emptyList(),
    val searchHistoryCount: Int = 0,
    val searchHistories: List<SearchHistoryEntity> = emptyList()
)

package com.melvalia.audio.ui.screens.announcer

import androidx.paging.PagingData

import com.melvalia.audio.models.AlbumInfo

import kotlinx.coroutines.flow.Flow

/**
 * 专辑分页 UI 状态
 */
data class AnnouncerAlbumPageUIState(
    /**
     * 专辑列表流
     */
    val albums: Flow<PagingData<AlbumInfo>>? = null
)

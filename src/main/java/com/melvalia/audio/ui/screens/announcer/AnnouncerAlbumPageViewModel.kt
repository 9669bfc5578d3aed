/*
 * Builds and holds the paged album stream for one announcer. The UI sends LoadAlbums through
 * dispatch and collects uiState, and each load swaps in a new pager flow from the repository.
 */
package com.melvalia.audio.ui.screens.announcer

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.melvalia.audio.repositories.AlbumRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 主播专辑分页 ViewModel
 *
 * 负责专辑列表的数据加载和状态管理
 * 通过 Action 模式与 UI 层交互
 */
@HiltViewModel
class AnnouncerAlbumPageViewModel @Inject constructor(
    @SuppressLint("StaticFieldLeak")
    private val context: Application,
    private val albumRepository: AlbumRepository
) : ViewModel() {

    /**
     * Starts with albums null, so collectors see no list until the first LoadAlbums.
     */
    private val _uiState = MutableStateFlow(AnnouncerAlbumPageUIState())
    val uiState: StateFlow<AnnouncerAlbumPageUIState> = _uiState.asStateFlow()

    /**
     * 接收并处理 UI 层发送的 Action
     */
    fun dispatch(action: AnnouncerAlbumAction) {
        when (action) {
            // 加载主播的专辑列表
            is AnnouncerAlbumAction.LoadAlbums -> _uiState.update {
                // cachedIn shares loaded pages across re-collection, such as after a configuration
                // change, for as long as the view model lives.
                it.copy(
                    albums = albumRepository
                        .pagerAlbumByAnnouncer(action.announcerId)
                        .cachedIn(viewModelScope)
                )
            }
        }
    }

}

/*
 * Immutable snapshot of the notice screen: the paged notice stream, and which notice its dialog
 * shows, if any.
 */
package com.melvalia.audio.ui.screens.mine.notice

import androidx.paging.PagingData
import com.melvalia.audio.models.SystemNoticeInfo
import kotlinx.coroutines.flow.Flow

data class MineNoticeUIState(
    val showSystemNotice: SystemNoticeInfo? = null,
    val showSystemNoticeDialog: Boolean = false,
    val systemNotices: Flow<PagingData<SystemNoticeInfo>>? = null
)

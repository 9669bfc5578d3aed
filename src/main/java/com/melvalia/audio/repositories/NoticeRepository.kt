/*
 * Provides two kinds of notice data: a one-shot flow that fetches the alert notice and emits
 * either its payload or null, and a paged flow of system notices loaded page by page through
 * SystemNoticeSource. The alert flow does its network work on the IO dispatcher.
 */
package com.melvalia.audio.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.melvalia.audio.AppManager
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.core.net.successWithData
import com.melvalia.audio.models.AlertNoticeInfo
import com.melvalia.audio.models.SystemNoticeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class NoticeRepository {

    fun loadAlertNotice(
        onStart: () -> Unit,
        onCompletion: () -> Unit,
        onError: (String) -> Unit
    ): Flow<AlertNoticeInfo?> = flow {
        try {
            val res = ApiManager.notice.getAlertNotice(
                AppManager.appKey, AppManager.appChannel
            )
            // A failed response, like a thrown exception below, emits null, so collectors receive
            // null rather than an error.
            if (res.successWithData()) emit(res.body!!.data!!)
            else emit(null)
        } catch (e: Exception) {
            // Because flowOn comes after onStart and onCompletion, this callback and those two
            // hooks run on the IO dispatcher, not on the collector's thread.
            onError("获取全局通知出错！")
            emit(null)
        }
    }
        .onStart { onStart() }
        .onCompletion { onCompletion() }
        .flowOn(Dispatchers.IO)

    fun loadSystemNotice(): Flow<PagingData<SystemNoticeInfo>> = Pager(
        PagingConfig(
            pageSize = 15
        )
    ) {
        // Pager calls this factory for each new generation, so every refresh builds a fresh
        // source.
        SystemNoticeSource()
    }.flow
}

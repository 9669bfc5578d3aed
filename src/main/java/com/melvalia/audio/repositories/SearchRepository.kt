/*
 * Wraps search-related network calls and the local search-history table as cold Flows that run on
 * Dispatchers.IO. Each load method builds a flow that emits at most one list. A failed response or
 * a thrown exception goes to the caller's onError callback instead, and the flow then completes
 * without emitting. Because flowOn sits below onStart and onCompletion, the caller's onStart,
 * onCompletion and onError callbacks all run on an IO thread rather than on the collector's
 * thread. Album results are paged through a Pager, and history writes report their outcome as a
 * single Boolean.
 */
package com.melvalia.audio.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.core.net.successWithData
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.SearchHistoryEntity
import com.melvalia.audio.models.AssociateInfo
import com.melvalia.audio.models.HotSearchAlbumInfo
import com.melvalia.audio.models.SearchAlbumInfo
import com.melvalia.audio.models.SearchAssociateReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class SearchRepository {

    /**
     * Sends the keyword inside a SearchAssociateReq. A non-successful response passes the server's
     * msg to onError, and any exception passes a fixed network-error message.
     */
    fun loadAssociates(
        keyword: String,
        onStart: () -> Unit,
        onCompletion: () -> Unit,
        onError: (String) -> Unit
    ): Flow<List<AssociateInfo>> {
        return flow {
            val req = SearchAssociateReq()
            req.key = keyword
            try {
                val r = ApiManager.search.querySearchAssociates(req)
                if (r.successWithData()) {
                    emit(r.body!!.data!!)
                } else {
                    onError(r.msg)
                }
            } catch (e: Exception) {
                onError("网络出错请重试！")
            }
        }.onStart { onStart() }
            .onCompletion { onCompletion() }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Each call builds a fresh Pager and SearchAlbumSource for the keyword, loading 15 items per
     * page.
     */
    fun loadSearchAlbums(keyword: String): Flow<PagingData<SearchAlbumInfo>> =
        Pager(PagingConfig(pageSize = 15)) { SearchAlbumSource(keyword) }.flow


    fun loadHotSearchKeyword(
        onStart: () -> Unit,
        onCompletion: () -> Unit,
        onError: (String) -> Unit
    ): Flow<List<String>> {
        return flow {
            try {
                val r = ApiManager.business.getHotSearchKeyword()
                if (r.successWithData()) {
                    emit(r.body!!.data!!)
                } else {
                    onError(r.msg)
                }
            } catch (e: Exception) {
                onError("网络出错请重试！")
            }
        }.onStart { onStart() }
            .onCompletion { onCompletion() }
            .flowOn(Dispatchers.IO)
    }

    fun loadHotSearchAlbums(
        onStart: () -> Unit,
        onCompletion: () -> Unit,
        onError: (String) -> Unit
    ): Flow<List<HotSearchAlbumInfo>> {
        return flow {
            try {
                val r = ApiManager.business.getHotSearchAlbums()
                if (r.successWithData()) {
                    emit(r.body!!.data!!)
                } else {
                    onError(r.msg)
                }
            } catch (e: Exception) {
                onError("网络出错请重试！")
            }
        }.onStart { onStart() }
            .onCompletion { onCompletion() }
            .flowOn(Dispatchers.IO)
    }

    fun loadSearchHistories(
        onStart: () -> Unit,
        onCompletion: () -> Unit,
        onError: (String) -> Unit
    ): Flow<List<SearchHistoryEntity>> {
        return flow {
            try {
                // A database exception is reported through onError, and the flow then completes
                // with no list emitted.
                emit(DbContext.current.searchHistory().list())
            } catch (e: Exception) {
                onError("")
            }
        }.onStart { onStart() }
            .onCompletion { onCompletion() }
            .flowOn(Dispatchers.IO)
    }

    fun saveSearchKeyword(keyword: String): Flow<Boolean> {
        return flow {
            try {
                val history = SearchHistoryEntity()
                history.keyword = keyword
                history.time = System.currentTimeMillis()

                // With five stored entries nothing is removed and the count becomes six. With six
                // stored, one entry is removed before the insert, so the count stays at six.
                DbContext.current.searchHistory().run {
                    val histories = list()
                    // Drop the last stored entry once the history grows past five
                    if (histories.size > 5) {
                        remove(histories.last())
                    }
                    add(history)
                }
                emit(true)
            } catch (e: Exception) {
                // Database exceptions become a false emission rather than being rethrown, so
                // collectors only ever see a Boolean.
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }

    fun clearSearchHistory(): Flow<Boolean> {
        return flow {
            try {
                // Follows the same contract as saveSearchKeyword: it emits true after the clear
                // and false if the clear throws.
                DbContext.current.searchHistory().clear()
                emit(true)
            } catch (e: Exception) {
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }
}

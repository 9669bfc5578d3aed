/*
 * Pages the system notice list for the app key and channel, fetching 1-based pages on the IO
 * dispatcher. Each response's hasNext flag decides whether the pager asks for another page.
 */
package com.melvalia.audio.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvalia.audio.AppManager
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.models.SystemNoticeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SystemNoticeSource : PagingSource<Int, SystemNoticeInfo>() {

    override fun getRefreshKey(state: PagingState<Int, SystemNoticeInfo>): Int? {
        // Null means a refresh starts again from page 1.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SystemNoticeInfo> =
        withContext(Dispatchers.IO) {
            try {
                // A null key marks the initial load, which maps to page 1.
                val page = params.key ?: 1
                val res = ApiManager.notice.getSystemNoticeList(
                    AppManager.appKey,
                    AppManager.appChannel,
                    page
                )
                // For example, page 2 without hasNext gives prevKey 1 and no nextKey, which ends
                // appending.
                LoadResult.Page(
                    data = res.body!!.data!!.items!!,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (res.body!!.data!!.hasNext) page + 1 else null
                )
            } catch (e: Exception) {
                // Any exception, including a failed !! on the response, becomes an error result.
                LoadResult.Error(e)
            }
        }
}

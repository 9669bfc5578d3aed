/*
 * Pages album search results for one fixed keyword, fetching each 1-based page from the search API
 * on the IO dispatcher. Each response's hasNext flag decides whether a later page key exists.
 */
package com.melvalia.audio.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.models.SearchAlbumInfo
import com.melvalia.audio.models.SearchAlbumReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchAlbumSource(private val keyword: String) : PagingSource<Int, SearchAlbumInfo>() {

    override fun getRefreshKey(state: PagingState<Int, SearchAlbumInfo>): Int? {
        // With no refresh key, a refresh reloads from page 1 rather than near the visible
        // position.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchAlbumInfo> =
        withContext(Dispatchers.IO) {
            try {
                // The first load has no key, so paging starts at page 1.
                val page = params.key ?: 1
                val res = ApiManager.search.searchAlbums(
                    SearchAlbumReq().apply {
                        key = keyword
                        this.page = page
                    }
                )
                // For example, page 3 with hasNext true gives prevKey 2 and nextKey 4, while page
                // 1 gives no prevKey.
                LoadResult.Page(
                    data = res.body!!.data!!.items!!,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (res.body!!.data!!.hasNext) page + 1 else null
                )
            } catch (e: Exception) {
                // A missing body, data or items fails its !! check and lands here as a load error.
                LoadResult.Error(e)
            }
        }
}

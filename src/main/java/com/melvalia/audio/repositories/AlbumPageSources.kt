/*
 * Paging sources for album lists: each subclass gives only the backend call for one page, and
 * BackendPageSource turns that answer into a Paging page or an error. Paging calls load with a
 * key, which the subclass's loadPage passes to ApiManager.business together with the id it was
 * built with, where it has one.
 */
package com.melvalia.audio.repositories

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.core.net.ApiResponse
import com.melvalia.audio.core.net.successWithData
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.models.PageList
import com.melvalia.audio.models.UpdateAlbumInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A list the backend pages, loaded as SearchAlbumSource does: 1-based pages, every refresh from
 * page 1, nextKey while the backend says hasNext. An error answer becomes LoadResult.Error with
 * the backend's message.
 */
abstract class BackendPageSource<T : Any> : PagingSource<Int, T>() {

    /**
     * Subclasses return the raw answer; load does all the checking.
     */
    protected abstract suspend fun loadPage(page: Int): ApiResponse<PageList<T>>

    /**
     * Null makes a refresh start again from page 1 rather than near the last position viewed.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> =
        withContext(Dispatchers.IO) {
            try {
                // The first load comes without a key, so it asks for page 1.
                val page = params.key ?: 1
                val res = loadPage(page)
                if (!res.successWithData()) throw IllegalStateException(res.msg)
                // Example: page 3 with hasNext true gives prevKey 2 and nextKey 4; a null items
                // list throws here and ends as an error.
                LoadResult.Page(
                    data = res.body!!.data!!.items!!,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (res.body.data!!.hasNext) page + 1 else null
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
}

/** Albums by their latest track, newest first. */
class UpdateAlbumSource : BackendPageSource<UpdateAlbumInfo>() {
    override suspend fun loadPage(page: Int) = ApiManager.business.getUpdateAlbums(page)
}

class AlbumByAnnouncerSource(private val announcerId: String) : BackendPageSource<AlbumInfo>() {
    override suspend fun loadPage(page: Int) = ApiManager.business.getAlbumsByAnnouncer(announcerId, page)
}

class AlbumByTagSource(private val tagId: String) : BackendPageSource<AlbumInfo>() {
    override suspend fun loadPage(page: Int) = ApiManager.business.getAlbumsByTag(tagId, page)
}

class AlbumByCategorySource(private val categoryId: String) : BackendPageSource<AlbumInfo>() {
    override suspend fun loadPage(page: Int) = ApiManager.business.getAlbumsByCategory(categoryId, page)
}

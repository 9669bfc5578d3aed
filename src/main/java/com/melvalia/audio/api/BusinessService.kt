/*
 * Turns each catalogue request into one GET through the shared ApiClient: a path under the
 * apiServer address plus query parameters, decoded into the envelope of the named type. Nothing is
 * cached or retried here; callers check successWithData() and catch the network exceptions the
 * client throws.
 */
package com.melvalia.audio.api

import com.melvalia.audio.core.net.ApiClient
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.models.AlbumUpdateInfo
import com.melvalia.audio.models.BannerInfo
import com.melvalia.audio.models.CategoryItem
import com.melvalia.audio.models.GroupInfo
import com.melvalia.audio.models.HotSearchAlbumInfo
import com.melvalia.audio.models.PageList
import com.melvalia.audio.models.UpdateAlbumInfo

/**
 * The catalogue: albums, their tracks, the home page and the lists the browse screens page through.
 */
class BusinessService(private val client: ApiClient) {
    /**
     * albumId goes as a query parameter, not in the path.
     */
    suspend fun getAlbumDetailInfo(albumId: String) = client.get<AlbumDetailInfo>("album/detail", "albumId" to albumId)

    suspend fun getAlbumTrackList(albumId: String) = client.get<List<AlbumTrackInfo>>("album/tracks", "albumId" to albumId)

    suspend fun getAlbumUpdateInfo(albumId: String) = client.get<AlbumUpdateInfo>("album/updateInfo", "albumId" to albumId)

    /**
     * page is sent as its text, e.g. 2 becomes page=2; results come wrapped in a PageList.
     */
    suspend fun getUpdateAlbums(page: Int) = client.get<PageList<UpdateAlbumInfo>>("album/updates", "page" to page)

    /**
     * Both parameters go on the query, in the order given.
     */
    suspend fun getAlbumsByAnnouncer(announcerId: String, page: Int) =
        client.get<PageList<AlbumInfo>>("album/byAnnouncer", "announcerId" to announcerId, "page" to page)

    suspend fun getAlbumsByTag(tagId: String, page: Int) =
        client.get<PageList<AlbumInfo>>("album/byTag", "tagId" to tagId, "page" to page)

    suspend fun getAlbumsByCategory(categoryId: String, page: Int) =
        client.get<PageList<AlbumInfo>>("album/byCategory", "categoryId" to categoryId, "page" to page)

    /**
     * Unlike the paged category list, this one is a single unpaged list.
     */
    suspend fun getRecommendAlbums(categoryId: String) = client.get<List<AlbumInfo>>("album/recommend", "categoryId" to categoryId)

    /**
     * Takes no parameters, so the request is the bare path.
     */
    suspend fun getBannerList() = client.get<List<BannerInfo>>("home/banners")

    suspend fun getHomeGroups() = client.get<List<GroupInfo>>("home/groups")

    suspend fun getCategories() = client.get<List<CategoryItem>>("category/list")

    suspend fun getHotSearchKeyword() = client.get<List<String>>("search/hotKeywords")

    suspend fun getHotSearchAlbums() = client.get<List<HotSearchAlbumInfo>>("search/hotAlbums")
}

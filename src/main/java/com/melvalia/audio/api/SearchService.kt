/*
 * Sends searches as POSTs: Gson writes each request object as the JSON body, and the answer
 * decodes as a search page or a list of associate suggestions.
 */
package com.melvalia.audio.api

import com.melvalia.audio.core.net.ApiClient
import com.melvalia.audio.models.AssociateInfo
import com.melvalia.audio.models.SearchAlbumPage
import com.melvalia.audio.models.SearchAlbumReq
import com.melvalia.audio.models.SearchAssociateReq

class SearchService(private val client: ApiClient) {
    suspend fun searchAlbums(req: SearchAlbumReq) = client.post<SearchAlbumPage>("search/albums", req)

    suspend fun querySearchAssociates(req: SearchAssociateReq) = client.post<List<AssociateInfo>>("search/associates", req)
}

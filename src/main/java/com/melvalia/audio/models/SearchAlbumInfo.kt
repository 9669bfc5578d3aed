/*
 * Search result albums, plus the requests for a search and for typing suggestions, each asking for
 * page 1 unless told otherwise.
 */
package com.melvalia.audio.models

data class SearchAlbumInfo(
    var albumId: String = "",
    var title: String = "",
    var coverPath: String = "",
    var desc: String = "",
    var announcerName: String = "",
    var category: String = "",
    var finishStatus: Int = 0
)

/**
 * One page of search results.
 */
typealias SearchAlbumPage = PageList<SearchAlbumInfo>

/**
 * page counts from 1, as in PageList.
 */
data class SearchAlbumReq(
    var key: String = "",
    var page: Int = 1
)

data class SearchAssociateReq(
    var key: String = "",
    var page: Int = 1
)

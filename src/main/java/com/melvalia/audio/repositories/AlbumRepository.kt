/*
 * AlbumRepository turns server calls through ApiManager.business and local database work through
 * DbContext.current into cold Flows. Each flow does its work only when collected, and repeats it
 * on every new collection. Most flows emit a single value, and failures become an onError
 * callback, false or null instead of an exception. The paging methods instead hand page loading to
 * source classes through Pager. Every non-paging flow ends in flowOn(Dispatchers.IO), so its body
 * and any onStart, onCompletion or onError callbacks run off the caller's thread.
 */
package com.melvalia.audio.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.core.net.successWithData
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.BookshelfEntity
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.models.BannerInfo
import com.melvalia.audio.models.CategoryItem
import com.melvalia.audio.models.GroupInfo
import com.melvalia.audio.models.UpdateAlbumInfo

import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class AlbumRepository {
    /**
     * Emits the album detail once on success. On a failed response or exception it calls onError
     * and emits nothing. onStart runs before the request and onCompletion after it either way;
     * since both sit above flowOn, they run on the IO dispatcher too.
     */
    fun loadAlbumDetail(albumId: String, onStart: ()->Unit, onCompletion: ()->Unit, onError: (error: String)->Unit): Flow<AlbumDetailInfo> {
        return flow {
            try {
                val response = ApiManager.business.getAlbumDetailInfo(albumId)
                if (response.successWithData()) {
                    // The double !! leans on successWithData having passed. If body or data were
                    // still null, the NullPointerException would be caught below and reported as
                    // the fixed network message.
                    emit(response.body!!.data!!)
                } else {
                    // A server-side failure forwards the server's own message, while any thrown
                    // exception gets the fixed text below, so callers can tell the two apart only
                    // by the string.
                    onError(response.msg)
                }
            } catch (e: Exception) {
                onError("网络出错请重试！")
            }
        }.onStart { onStart() }
            .onCompletion { onCompletion() }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Same request, error and callback pattern as loadAlbumDetail, but for the album's track list.
     */
    fun loadAlbumTrackList(albumId: String, onStart: ()->Unit, onCompletion: ()->Unit, onError: (error: String)->Unit): Flow<List<AlbumTrackInfo>> {
        return flow {
            try {
                val response = ApiManager.business.getAlbumTrackList(albumId)
                if (response.successWithData()) {
                    emit(response.body!!.data!!)
                } else {
                    onError(response.msg)
                }
            } catch (e: Exception) {
                onError("网络出错请重试！")
            }
        }.onStart { onStart() }
            .onCompletion { onCompletion() }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Copies the detail into a new bookshelf row and emits true once the insert returns. Any
     * exception in building, the progress lookup or the insert emits false instead.
     */
    fun collectAlbum(albumDetailInfo: AlbumDetailInfo): Flow<Boolean> {
        return flow {
            try {
                val bookLocalEntity = BookshelfEntity()
                bookLocalEntity.albumId = albumDetailInfo.id
                bookLocalEntity.title = albumDetailInfo.title
                // Only the first announcer and first category are kept; an empty list leaves both
                // name and id null.
                bookLocalEntity.announcer = albumDetailInfo.announcers.firstOrNull()?.announcerName
                bookLocalEntity.announcerId = albumDetailInfo.announcers.firstOrNull()?.id
                bookLocalEntity.coverPath = albumDetailInfo.coverPath
                bookLocalEntity.category = albumDetailInfo.categories.firstOrNull()?.categoryName
                bookLocalEntity.categoryId = albumDetailInfo.categories.firstOrNull()?.id
                bookLocalEntity.finishStatus = albumDetailInfo.finishStatus
                bookLocalEntity.trackCount = albumDetailInfo.trackCount
                bookLocalEntity.latestTrackId = albumDetailInfo.latestTrackId
                bookLocalEntity.latestTrackTitle = albumDetailInfo.latestTrackTitle
                // When the detail has no latest track time, lastUpdateTime keeps whatever default
                // BookshelfEntity gives it.
                albumDetailInfo.latestTrackTime?.let { bookLocalEntity.lastUpdateTime = it }
                bookLocalEntity.collectTime = System.currentTimeMillis()
                // If the album has saved play progress, its track index and time are copied so the
                // shelf entry reflects where listening stopped; with none, those fields stay at
                // their defaults.
                val playProgress = DbContext.current.playProgress().latest(albumDetailInfo.id)
                playProgress?.apply {
                    bookLocalEntity.trackIndex = trackIndex
                    bookLocalEntity.lastReadTime = time
                }
                DbContext.current.bookshelf().add(bookLocalEntity)
                emit(true)
            } catch (e: Exception) {
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits true after the remove call returns without throwing, whatever that call did; emits
     * false if it throws.
     */
    fun cancelCollect(albumId: String): Flow<Boolean> {
        return flow {
            try {
                DbContext.current.bookshelf().remove(albumId)
                emit(true)
            } catch (e: Exception) {
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Removes ids one at a time with no transaction here, so a failure partway leaves the earlier
     * removals done and still emits false. An empty list emits true without touching the database.
     */
    fun batchCancelCollect(albumIds: List<String>): Flow<Boolean> {
        return flow {
            try {
                albumIds.forEach {
                    DbContext.current.bookshelf().remove(it)
                }
                emit(true)
            } catch (e: Exception) {
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same one-by-one pattern as batchCancelCollect, applied to play history rows.
     */
    fun batchDeletePlayHistory(albumIds: List<String>): Flow<Boolean> {
        return flow {
            try {
                albumIds.forEach {
                    DbContext.current.playHistory().remove(it)
                }
                emit(true)
            } catch (e: Exception) {
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A missing row and a query failure both reach the collector as null.
     */
    fun loadPlayHistory(albumId: String): Flow<PlayHistoryEntity?> {
        return flow {
            try {
                emit(DbContext.current.playHistory().album(albumId))
            } catch (e: Exception) {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A lookup failure emits false, the same value as "not collected".
     */
    fun checkAlbumCollect(albumId: String): Flow<Boolean> {
        return flow {
            try {
                emit(DbContext.current.bookshelf().get(albumId) != null)
            } catch (e: Exception) {
                emit(false)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Order 1 sorts by collect time, 2 by update time, and any other value by read time; a query
     * failure emits null.
     */
    fun loadBookshelfEntities(orderType: Int): Flow<List<BookshelfEntity>?> {
        return flow {
            try {
                val entityList = when (orderType) {
                    1 -> DbContext.current.bookshelf().listByLatestCollect()
                    2 -> DbContext.current.bookshelf().listByLatestUpdate()
                    else -> DbContext.current.bookshelf().listByLatestRead()
                }
                emit(entityList)
            } catch (e: Exception) {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 1 is today, 2 is yesterday, 3 is before yesterday, anything else is all history.
     * Each case fetches only page 1 with 50 rows, so older entries beyond that are not returned.
     */
    fun loadPlayHistoryEntities(filterType: Int): Flow<List<PlayHistoryEntity>?> {
        return flow {
            try {
                val entityList = when (filterType) {
                    // Bounds are the local day's start and end. For example, today 00:00:00 to
                    // 23:59:59.999999999 in the system zone, which toEpochMilli truncates to the
                    // .999 millisecond.
                    1 -> DbContext.current.playHistory().pageByTimeFilter(
                        LocalDateTime.now().with(LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant()
                            .toEpochMilli(),
                        LocalDateTime.now().with(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()
                            .toEpochMilli(),
                        1,
                        50
                    )

                    // Same bounds as filter 1, shifted back one day with minusDays(1).
                    2 -> DbContext.current.playHistory().pageByTimeFilter(
                        LocalDateTime.now().minusDays(1).with(LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant()
                            .toEpochMilli(),
                        LocalDateTime.now().minusDays(1).with(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant()
                            .toEpochMilli(),
                        1,
                        50
                    )

                    // Ends at the start of yesterday, so it holds the days before filter 2's.
                    3 -> DbContext.current.playHistory().pageByTimeBefore(
                        LocalDateTime.now().minusDays(1).with(LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant()
                            .toEpochMilli(),
                        1,
                        50
                    )

                    else -> DbContext.current.playHistory().pageByAll(1, 50)
                }
                // Whichever branch ran, the collector gets its single page as one list.
                emit(entityList)
            } catch (e: Exception) {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike the album loaders, the home loaders take no callbacks: an unsuccessful response and
     * an exception both emit null.
     */
    fun loadHomeBanners(): Flow<List<BannerInfo>?> {
        return flow {
            try {
                val response = ApiManager.business.getBannerList()
                if (response.successWithData()) {
                    emit(response.body!!.data!!)
                } else {
                    emit(null)
                }
            } catch (e: Exception) {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same null-on-failure pattern as loadHomeBanners, for the home groups.
     */
    fun loadHomeGroups(): Flow<List<GroupInfo>?> {
        return flow {
            try {
                val response = ApiManager.business.getHomeGroups()
                if (response.successWithData()) {
                    emit(response.body!!.data!!)
                } else {
                    emit(null)
                }
            } catch (e: Exception) {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Albums of the category to recommend beside the one playing; null on any failure.
     */
    fun loadRecommendAlbumByCategory(categoryId: String): Flow<List<AlbumInfo>?> {
        return flow {
            try {
                val response = ApiManager.business.getRecommendAlbums(categoryId)
                if (response.successWithData()) {
                    emit(response.body!!.data!!)
                } else {
                    emit(null)
                }
            } catch (e: Exception) {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same null-on-failure pattern, for the category list.
     */
    fun loadCategories(): Flow<List<CategoryItem>?> {
        return flow {
            try {
                val response = ApiManager.business.getCategories()
                if (response.successWithData()) {
                    emit(response.body!!.data!!)
                } else {
                    emit(null)
                }
            } catch (e: Exception) {
                emit(null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The lambda runs each time Pager needs a new source, such as after invalidation, so it must
     * build a fresh UpdateAlbumSource rather than reuse one. With only pageSize 15 set,
     * PagingConfig's defaults apply, including a first load of three pages (45 items).
     */
    fun pagerUpdateAlbumList(): Flow<PagingData<UpdateAlbumInfo>> {
        return Pager(
            config = PagingConfig(
                pageSize = 15
            )
        ) {
            UpdateAlbumSource()
        }.flow
    }

    /**
     * Same paging setup, with a source for the given announcer's albums.
     */
    fun pagerAlbumByAnnouncer(announcerId: String): Flow<PagingData<AlbumInfo>> {
        return Pager(
            config = PagingConfig(
                pageSize = 15
            )
        ) {
            AlbumByAnnouncerSource(announcerId)
        }.flow
    }

    /**
     * Same paging setup, with a source for the given tag.
     */
    fun pagerAlbumByTag(tagId: String): Flow<PagingData<AlbumInfo>> {
        return Pager(
            config = PagingConfig(
                pageSize = 15
            )
        ) {
            AlbumByTagSource(tagId)
        }.flow
    }

    /**
     * Same paging setup, with a source for the given category.
     */
    fun pagerAlbumByCategory(categoryId: String): Flow<PagingData<AlbumInfo>> {
        return Pager(
            config = PagingConfig(
                pageSize = 15
            )
        ) {
            AlbumByCategorySource(categoryId)
        }.flow
    }
}

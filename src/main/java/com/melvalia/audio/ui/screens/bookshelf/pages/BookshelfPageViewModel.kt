/*
 * Keeps the bookshelf page's UI state in a StateFlow and changes it in response to
 * BookshelfPageAction values passed to dispatch. On creation it collects player events, so that
 * saved play progress is copied into matching bookshelf entries. It also starts a background loop
 * that asks the API for each shelved album's latest track, writes newer info to the database and
 * reloads the list through dispatch. Loading by sort order, edit-mode selection, batch removal and
 * jumping to a track all go through AlbumRepository flows. A jump ends by handing album detail and
 * tracks to MediaPlayerManager and raising jumpFlag.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.core.net.successWithData
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.service.MediaStateAction
import com.melvalia.audio.media_player.service.MediaStates
import com.melvalia.audio.repositories.AlbumRepository
import java.util.concurrent.atomic.AtomicReference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BookshelfPageViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository
) : ViewModel() {
    /**
     * Every change goes through update with copy, so collectors of uiState receive a new state
     * object rather than a mutated one.
     */
    private val _uiState = MutableStateFlow(BookshelfPageUIState())
    val uiState: StateFlow<BookshelfPageUIState> = _uiState.asStateFlow()
    private val _tagName = "BOOKSHELF"
    /**
     * Holds the update loop's Job, so startUpdateBookshelf can refuse to start a second loop while
     * one runs and onCleared can reach it.
     */
    private val jobRef = AtomicReference<Job>(null)

    init {
        viewModelScope.launch {
            // Collects for the ViewModel's lifetime; viewModelScope ends this collection when the
            // ViewModel is cleared.
            MediaPlayerManager.mediaStates.collect { mediaState ->
                if(mediaState is MediaStates.SavePlayProgress) {
                    // Progress arriving before the first load finishes is dropped. Matching
                    // entities are changed in place, then a copy of the list is emitted so
                    // observers see the new values.
                    if(_uiState.value.bookshelfEntities != null) {
                        val playProgress = mediaState.playProgress
                        val entities = _uiState.value.bookshelfEntities!!
                        entities.forEach { bookshelfEntity ->
                            if(bookshelfEntity.albumId == playProgress.albumId) {
                                // Only trackIndex and lastReadTime change here; the update-info
                                // fields are left to the background loop.
                                bookshelfEntity.trackIndex = playProgress.trackIndex
                                bookshelfEntity.lastReadTime = playProgress.time
                            }
                        }
                        _uiState.update { it.copy(bookshelfEntities = entities.toList()) }
                    }
                }
            }
        }

        startUpdateBookshelf()
    }

    private fun startUpdateBookshelf() {
        synchronized(this) {
            // A job that has finished or been cancelled counts as completed, so a new loop may
            // start; a running one makes this call return without launching.
            if(jobRef.get() != null && !jobRef.get().isCompleted) {
                return
            }

            // This runs in its own scope on the IO dispatcher, not in viewModelScope; it loops
            // until the job itself is cancelled, which onCleared does.
            val job = CoroutineScope(Dispatchers.IO).launch {
                // Each pass either waits one second when the shelf is null or empty and checks
                // again, or visits every album and then sleeps five minutes.
                while (true) {
                    try {
                        // The list is read once per pass, so entries loaded after this read are
                        // first checked on the next pass.
                        val bookshelf = _uiState.value.bookshelfEntities

                        // 更新专辑的最新更新信息
                        if(bookshelf != null && bookshelf.isNotEmpty()) {
                            for(album in bookshelf) {
                                // The per-album try logs a failed request and moves on, so one bad
                                // album does not stop the rest of the pass.
                                try {
                                    val result = ApiManager.business.getAlbumUpdateInfo(album.albumId)
                                    if(result.successWithData()) {
                                        Log.i(_tagName,"获取专辑${album.title}更新信息成功！")
                                        // The two non-null assertions rely on successWithData
                                        // having passed on this result.
                                        val updateInfo = result.body!!.data!!
                                        // Only a strictly newer time counts as an update: a stored
                                        // lastUpdateTime of 1000 against latestTrackTime 1500
                                        // updates the album, while 1500 against 1500 logs no
                                        // update.
                                        if(updateInfo.latestTrackTime > album.lastUpdateTime) {
                                            Log.i(_tagName, "专辑${album.title}存在更新：当前最新章节-> ${album.latestTrackTitle} 更新最新章节-> ${updateInfo.latestTrackTitle}")
                                            // 更新专辑信息
                                            album.latestTrackId = updateInfo.latestTrackId
                                            album.lastUpdateTime = updateInfo.latestTrackTime
                                            album.latestTrackTitle = updateInfo.latestTrackTitle
                                            album.trackCount = updateInfo.trackCount

                                            // The edited entity is saved first, then SelectType is
                                            // dispatched with the current order. That reloads the
                                            // list from the repository and also empties any
                                            // selection made in edit mode.
                                            DbContext.current.bookshelf().modify(album)
                                            Log.i(_tagName, "专辑${album.title}更新完成！")
                                            dispatch(BookshelfPageAction.SelectType(_uiState.value.orderType))
                                        } else {
                                            Log.i(_tagName, "专辑${album.title}暂无更新！")
                                        }
                                    } else {
                                        Log.e(_tagName, "获取专辑${album.title}更新信息失败：请求返回错误")
                                    }
                                } catch (e: Exception) {
                                    Log.e(_tagName, "获取专辑${album.title}更新信息失败：${e.message}")
                                }
                                // A 50 ms pause separates the update requests for consecutive
                                // albums.
                                delay(50)
                            }
                        } else {
                            delay(1000)
                            continue
                        }
                    }catch (e: Exception) {

                    }
                    // The wait is 1000 × 60 × 5 = 300000 ms. Because this delay sits outside the
                    // try, cancelling the job surfaces here and ends the loop.
                    delay(1000 * 60 * 5)
                }
            }
            // The job is stored inside the synchronized block, so the check above and this set
            // happen as one step for concurrent callers.
            jobRef.set(job)
        }
    }

    override fun onCleared() {
        // The update loop runs in its own CoroutineScope rather than viewModelScope, so clearing
        // the ViewModel does not stop it unless it is cancelled here.
        jobRef.get()?.cancel()
    }

    /**
     * Actions that need repository data launch in viewModelScope; the others update state at once.
     * StateFlow.update retries on contention, so this can be called from the IO loop as well as
     * the UI.
     */
    fun dispatch(action: BookshelfPageAction) {
        when(action) {
            is BookshelfPageAction.SelectType -> {
                viewModelScope.launch {
                    // Each emission replaces the list, records the order type and resets the
                    // selection to an empty set and a count of zero.
                    albumRepository.loadBookshelfEntities(action.orderType).collect {
                        _uiState.update { value ->
                            value.copy(
                                orderType = action.orderType,
                                bookshelfEntities = it,
                                selectedAlbumIds = mutableSetOf(),
                                selectedCount = 0
                            )
                        }
                    }
                }
            }
            is BookshelfPageAction.SelectedAlbum -> {
                val oldSelectedIds = _uiState.value.selectedAlbumIds
                // The count is kept apart from the set's size. Selecting an id already in the set
                // still adds one: a set of size 2 with count 2 becomes size 2 with count 3.
                val newCount = _uiState.value.selectedCount + 1
                // The existing set is changed in place and then passed back into the copied state.
                oldSelectedIds.add(action.albumId)

                _uiState.update {
                    it.copy(
                        selectedAlbumIds = oldSelectedIds,
                        selectedCount = newCount
                    )
                }
            }
            is BookshelfPageAction.UnselectedAlbum -> {
                val oldSelectedIds = _uiState.value.selectedAlbumIds
                oldSelectedIds.remove(action.albumId)
                // Likewise, unselecting an id that is not in the set still lowers the count by
                // one.
                val newCount = _uiState.value.selectedCount - 1

                _uiState.update {
                    it.copy(
                        selectedAlbumIds = oldSelectedIds,
                        selectedCount = newCount
                    )
                }
            }
            // Entering edit mode leaves any existing selection as it is.
            BookshelfPageAction.EnableEditMode -> {
                _uiState.update {
                    it.copy(
                        isEditMode = true
                    )
                }
            }
            // Leaving edit mode replaces the selection with a fresh empty set and zeroes the
            // count.
            BookshelfPageAction.DisableEditMode -> {
                _uiState.update {
                    it.copy(
                        isEditMode = false,
                        selectedAlbumIds = mutableSetOf(),
                        selectedCount = 0
                    )
                }
            }
            is BookshelfPageAction.BatchCancelCollectAlbum -> {
                viewModelScope.launch {
                    // With no ids, the repository is not called and the page just leaves edit
                    // mode.
                    if(action.albumIds.isNotEmpty()) {
                        albumRepository.batchCancelCollect(action.albumIds.toList()).collect {
                            // Only a true result reloads the list with the current order; either
                            // way the page then leaves edit mode with an empty selection.
                            if(it) {
                                albumRepository.loadBookshelfEntities(_uiState.value.orderType)
                                    .collect {
                                        _uiState.update { value ->
                                            value.copy(bookshelfEntities = it)
                                        }
                                    }
                            }
                            _uiState.update { value ->
                                value.copy(
                                    isEditMode = false,
                                    selectedAlbumIds = mutableSetOf(),
                                    selectedCount = 0
                                )
                            }
                        }
                    } else {
                        _uiState.update { value ->
                            value.copy(
                                isEditMode = false,
                                selectedAlbumIds = mutableSetOf(),
                                selectedCount = 0
                            )
                        }
                    }

                }
            }
            is BookshelfPageAction.JumpAlbumTrack -> {
                // jumping is set before the request starts, so the UI can react at once. It is
                // reset by the detail request's onError or by the track request's onCompletion.
                _uiState.update {
                    it.copy(jumping = true)
                }
                viewModelScope.launch {
                    // The track list is requested once per emitted album detail, and each track
                    // emission selects the media at action.index.
                    albumRepository.loadAlbumDetail(
                        albumId = action.albumId,
                        onStart = {
                        },
                        onCompletion = {
                        },
                        onError = {
                            _uiState.update { value ->
                                value.copy(jumping = false)
                            }
                        }
                    ).collect { albumDetailInfo ->
                        albumRepository.loadAlbumTrackList(
                            albumId = action.albumId,
                            onStart = {
                            },
                            onCompletion = {
                                _uiState.update {
                                    it.copy(jumping = false)
                                }
                            },
                            onError = {

                            }
                        ).collect { tracks ->
                            MediaPlayerManager.dispatch(MediaStateAction.SelectedMedia(albumDetailInfo, tracks
                                ,action.index))
                            // jumpFlag stays true until RefreshJumpFlag resets it.
                            _uiState.update {
                                it.copy(jumpFlag = true)
                            }
                        }
                    }
                }
            }
            // Clears the flag that a completed jump raised.
            BookshelfPageAction.RefreshJumpFlag -> {
                _uiState.update {
                    it.copy(jumpFlag = false)
                }
            }

        }
    }
}

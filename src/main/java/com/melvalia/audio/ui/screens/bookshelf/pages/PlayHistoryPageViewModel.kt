/*
 * Holds the play-history page state and turns page actions into repository calls and state
 * updates. Every action goes through dispatch, which updates _uiState by copying it, and observers
 * read the result through uiState. A filter choice starts a long-lived collector of history
 * entries. The edit-mode actions maintain a selection set and count. Batch delete removes entries,
 * then reloads them with the stored filter. A jump loads album detail and tracks, hands them to
 * MediaPlayerManager, and reports progress and completion through the jumping and jumpFlag fields.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.service.MediaStateAction
import com.melvalia.audio.repositories.AlbumRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PlayHistoryPageViewModel @Inject constructor(
    private val context: Application,
    private val albumRepository: AlbumRepository,
) : ViewModel() {
    /**
     * Single source of truth for the page; every branch of dispatch writes here through update and
     * copy.
     */
    private val _uiState = MutableStateFlow(
        PlayHistoryPageUIState()
    )
    val uiState = _uiState.asStateFlow()
    /**
     * Only the SelectType collector is tracked here; coroutines launched for deletes and jumps are
     * not kept and cannot be cancelled from this class.
     */
    private var selectTypeJob: Job? = null

    /**
     * Runs on the caller's thread; branches that do repository work launch in viewModelScope, so
     * they end when the ViewModel is cleared.
     */
    fun dispatch(action: PlayHistoryPageAction) {
        when (action) {
            is PlayHistoryPageAction.SelectType -> {
                // Each SelectType cancels the previous collector, so an older filter's emission
                // cannot overwrite a newer one.
                selectTypeJob?.cancel()
                selectTypeJob = viewModelScope.launch {
                    // The collector stays active for later emissions, and each one replaces the
                    // list and clears the selection, so any selection made meanwhile is lost.
                    albumRepository.loadPlayHistoryEntities(action.filterType)
                        .collect { list ->
                            _uiState.update {
                                it.copy(
                                    filterType = action.filterType,
                                    playHistoryEntities = list,
                                    selectedAlbumIds = mutableSetOf(),
                                    selectedCount = 0,
                                )
                            }
                        }
                }
            }

            // Entering edit mode keeps the current selection, because only the exit and delete
            // paths reset it.
            PlayHistoryPageAction.EnableEditMode -> {
                _uiState.update {
                    it.copy(
                        isEditMode = true,
                    )
                }
            }

            // Leaving edit mode empties the selection in the same update, so set and count cannot
            // disagree afterwards.
            PlayHistoryPageAction.DisableEditMode -> {
                _uiState.update {
                    it.copy(
                        isEditMode = false,
                        selectedAlbumIds = mutableSetOf(),
                        selectedCount = 0,
                    )
                }
            }

            is PlayHistoryPageAction.SelectedAlbum -> {
                // The current selection set is modified in place and passed on with the new count.
                val ids = _uiState.value.selectedAlbumIds
                // The count is derived from the previous count rather than the set size, for
                // example 2 becomes 3.
                val count = _uiState.value.selectedCount + 1

                ids.add(action.albumId)
                _uiState.update {
                    it.copy(
                        selectedAlbumIds = ids,
                        selectedCount = count,
                    )
                }
            }

            is PlayHistoryPageAction.UnselectedAlbum -> {
                // The same set instance is mutated, so the copy differs from the old state only in
                // selectedCount, e.g. 3 becomes 2.
                val ids = _uiState.value.selectedAlbumIds
                ids.remove(action.albumId)
                val count = _uiState.value.selectedCount - 1
                _uiState.update {
                    it.copy(
                        selectedAlbumIds = ids,
                        selectedCount = count,
                    )
                }
            }

            is PlayHistoryPageAction.BatchDeleteAlbum -> {
                viewModelScope.launch {
                    if (action.albumIds.isNotEmpty()) {
                        // collect suspends until the inner reload below completes, so the
                        // edit-mode reset runs only after that reload's flow finishes.
                        albumRepository.batchDeletePlayHistory(action.albumIds.toList())
                            .collect { isBatchDeleted ->
                                if (isBatchDeleted) {
                                    albumRepository.loadPlayHistoryEntities(_uiState.value.filterType)
                                        .collect { list ->
                                            _uiState.update {
                                                it.copy(
                                                    playHistoryEntities = list
                                                )
                                            }
                                        }
                                }
                                // Runs for both true and false results, so a failed delete still
                                // leaves edit mode and drops the selection.
                                _uiState.update {
                                    it.copy(
                                        isEditMode = false,
                                        selectedAlbumIds = mutableSetOf(),
                                        selectedCount = 0,
                                    )
                                }

                            }
                    } else {
                        // An empty id set skips the repository and only resets edit mode.
                        _uiState.update {
                            it.copy(
                                isEditMode = false,
                                selectedAlbumIds = mutableSetOf(),
                                selectedCount = 0,
                            )
                        }
                    }
                }
            }

            // Setting jumpFlag back to false lets the next successful jump emit a change, since
            // StateFlow does not re-emit an equal value.
            PlayHistoryPageAction.RefreshJumpFlag -> {
                _uiState.update {
                    it.copy(
                        jumpFlag = false,
                    )
                }
            }

            is PlayHistoryPageAction.JumpAlbumTrack -> {
                // Set before the launch so observers see the busy state immediately.
                _uiState.update {
                    it.copy(
                        jumping = true,
                    )
                }
                viewModelScope.launch {
                    // jumping is cleared only by these callbacks, so if neither fires, the flag
                    // stays true.
                    albumRepository.loadAlbumDetail(action.albumId, {}, {}, {
                        // Only the fourth lambda passed to loadAlbumDetail clears jumping; the
                        // other two do nothing.
                        _uiState.update {
                            it.copy(
                                jumping = false,
                            )
                        }
                    }).collect { albumDetailInfo ->
                        albumRepository.loadAlbumTrackList(action.albumId, {}, {
                            // The second lambda passed to loadAlbumTrackList clears jumping; the
                            // trailing error lambda ignores err.
                            _uiState.update {
                                it.copy(
                                    jumping = false,
                                )
                            }
                        }, { err ->
                        }).collect { tracks ->
                            MediaPlayerManager.dispatch(
                                MediaStateAction.SelectedMedia(
                                    albumDetailInfo = albumDetailInfo,
                                    albumTracks = tracks,
                                    index = action.index,
                                )
                            )
                            // jumping is not reset here, so after a successful jump both jumping
                            // and jumpFlag can be true together.
                            _uiState.update {
                                it.copy(
                                    jumpFlag = true,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Keeps the notice screen's state in one state flow that changes only through dispatch, which
 * handles each notice action. Creating the view model dispatches a load right away, so the paged
 * notice stream is set once the launched coroutine runs. Opening a dialog stores the chosen notice
 * and raises the flag in one update. Closing clears both, so the notice and the flag always change
 * together.
 */
package com.melvalia.audio.ui.screens.mine.notice

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.melvalia.audio.repositories.NoticeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MineNoticeViewModel @Inject constructor(
    private val context: Application,
    private val noticeRepository: NoticeRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(MineNoticeUIState())
    val uiState = _uiState.asStateFlow()

    init {
        dispatch(MineNoticeAction.LoadSystemNotices)
    }

    fun dispatch(action: MineNoticeAction) {
        when (action) {
            is MineNoticeAction.LoadSystemNotices -> {
                viewModelScope.launch {
                    _uiState.update {
                        // cachedIn ties the paged results to the view model's scope, so collectors
                        // that return after a configuration change reuse the pages already loaded.
                        it.copy(systemNotices = noticeRepository.loadSystemNotice().cachedIn(viewModelScope))
                    }
                }
            }

            is MineNoticeAction.ShowSystemNoticeDialog -> {
                _uiState.update {
                    it.copy(
                        showSystemNotice = action.systemNoticeInfo,
                        showSystemNoticeDialog = true
                    )
                }
            }

            is MineNoticeAction.CloseSystemNoticeDialog -> {
                _uiState.update {
                    it.copy(
                        showSystemNotice = null,
                        showSystemNoticeDialog = false
                    )
                }
            }
        }
    }
}

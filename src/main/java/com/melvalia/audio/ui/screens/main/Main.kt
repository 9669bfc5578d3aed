/*
 * Builds the app's main screen: a four-page horizontal pager, a floating navigation bar with a
 * player button in its centre, and update and notice dialogs. The dialogs are shown according to
 * flags in the MainViewModel's uiState, and dismissing one sends a MainAction back to the model.
 * Picking a tab scrolls the shared pager state. The pager's current page then flows back into the
 * bar as its selected index.
 */
package com.melvalia.audio.ui.screens.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.bookshelf.Bookshelf
import com.melvalia.audio.ui.screens.category.Category
import com.melvalia.audio.ui.screens.homepage.Homepage
import com.melvalia.audio.ui.screens.main.components.FloatNavBar
import com.melvalia.audio.ui.screens.main.components.FloatPlayer
import com.melvalia.audio.ui.screens.mine.Mine
import com.melvalia.audio.ui.screens.notice.NoticeDialog
import com.melvalia.audio.ui.screens.update.UpdateDialog
import com.melvalia.audio.ui.theme.audioColors
import com.melvalia.audio.update.AppUpdater
import kotlinx.coroutines.launch

/**
 * Hosts the whole main screen, getting its MainViewModel from Hilt by default, and keeps the pager
 * state and coroutine scope across recompositions.
 */
@Composable
fun AudioMain(
    model: MainViewModel = hiltViewModel()
) {
    // The page count of 4 must match the branches of the when block below, which cover pages 0 to
    // 3. A page index with no branch would render nothing.
    val state = rememberPagerState { 4 }
    val scope = rememberCoroutineScope()
    // collectAsState recomposes this function each time the model emits a new uiState.
    val uiState by model.uiState.collectAsState()
    val navController = LocalNavController.current
    // Both conditions must hold: the flag alone shows nothing until AppUpdater.updateInfo is
    // non-null.
    if (uiState.showUpdateDialog && AppUpdater.updateInfo != null) {
        UpdateDialog(modifier = Modifier.size(400.dp),
            onDismissRequest = { model.dispatch(MainAction.CloseUpdateDialog) })
    }

    // Expects alertNoticeInfo to be set whenever showNoticeDialog is true, because the !! below
    // throws otherwise.
    if (uiState.showNoticeDialog) {
        NoticeDialog(modifier = Modifier.size(400.dp),
            noticeInfo = uiState.alertNoticeInfo!!,
            onDismissRequest = { model.dispatch(MainAction.CloseNoticeDialog) })
    }

    // The Scaffold measures the bottom bar and reports its height through paddingValues, which the
    // pages use for their bottom padding.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    FloatNavBar(modifier = Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = 2.dp, shape = RoundedCornerShape(90.dp), clip = true
                        )
                        .clip(
                            RoundedCornerShape(
                                90.dp
                            )
                        )
                        .background(MaterialTheme.audioColors.navBackgroundColor)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                        selectedIndex = state.currentPage,
                        onSelected = { page ->
                            scope.launch {
                                // scrollToPage is a suspend function, so it runs in the remembered
                                // scope. It jumps straight to the page without animating, and the
                                // new currentPage updates selectedIndex on the next recomposition.
                                state.scrollToPage(page)
                            }
                        }, centerContent = {
                            FloatPlayer(modifier = Modifier.size(50.dp), onClick = {
                                if (MediaPlayerManager.currentAlbumDetailInfo != null && MediaPlayerManager.currentAlbumTracks.isNotEmpty()) {
                                    // Navigates only when an album is loaded and its track list is
                                    // non-empty. Otherwise the click does nothing.
                                    navController.navigate("trackPlayer")
                                }
                            })
                        })
                })
        },
        content = { paddingValues ->
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = state
            ) { page ->
                when (page) {
                    // Each page gets the bar's bottom padding so its content can keep clear of the
                    // floating navigation bar.
                    0 -> Homepage(bottomPadding = paddingValues.calculateBottomPadding())
                    1 -> Bookshelf(bottomPadding = paddingValues.calculateBottomPadding())
                    2 -> Category(bottomPadding = paddingValues.calculateBottomPadding())
                    3 -> Mine(bottomPadding = paddingValues.calculateBottomPadding())
                }
            }
        })
}

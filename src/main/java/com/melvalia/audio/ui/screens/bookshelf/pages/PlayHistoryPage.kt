/*
 * Renders the play-history screen: a strip of four filter chips with an edit/done toggle, then a
 * pull-to-refresh list of history entries, with a select-all and batch-delete bar on top of the
 * list in edit mode. All displayed data comes from viewModel.uiState, and every user interaction
 * goes back as a PlayHistoryPageAction through dispatch, so the page redraws from the next emitted
 * state. Selection is kept in two places: each entity's mutable isSelected flag is flipped
 * directly here, while SelectedAlbum and UnselectedAlbum actions let the view model maintain
 * selectedCount and selectedAlbumIds. Opening the player is driven by jumpFlag in the state, which
 * this page acts on and then resets.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.bookshelf.components.PlayHistoryItem
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

/**
 * The opt-ins cover the pager's currentPageOffsetFraction and the Material pull-refresh API used
 * below.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun PlayHistoryPage(
    modifier: Modifier = Modifier,
    pagerState: PagerState? = null,
    bottomPadding: Dp = 0.dp,
    viewModel: PlayHistoryPageViewModel = hiltViewModel()
) {
    // Because uiState is a delegated State, the click and refresh lambdas below read its value
    // when they run, not the value from the composition that created them.
    val uiState by viewModel.uiState.collectAsState()
    val navController = LocalNavController.current
    // Keyed on Unit, so it runs once when the page enters composition and loads records for
    // whatever filter type the state already holds.
    LaunchedEffect(Unit) {
        viewModel.dispatch(PlayHistoryPageAction.SelectType(uiState.filterType))
    }
    // Re-launched only when jumpFlag changes. After navigating, RefreshJumpFlag is dispatched so
    // the flag returns to false. Without that reset, a later jump would leave the key at true, and
    // the effect would not run again.
    LaunchedEffect(key1 = uiState.jumpFlag) {
        if (uiState.jumpFlag) {
            navController.navigate("trackPlayer")
            viewModel.dispatch(PlayHistoryPageAction.RefreshJumpFlag)
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The chip strip takes all remaining width through weight(1f) and scrolls horizontally,
        // which keeps the edit toggle pinned at the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Filter types are the fixed integers 0 to 3. Each integer is compared with
                // uiState.filterType for highlighting and is also the value sent in SelectType.
                // For example, tapping the third chip dispatches SelectType(2).
                listOf(0, 1, 2, 3).forEach {
                    val cardBackgroundColor = if (it == uiState.filterType) MaterialTheme.audioColors.cardBackgroundSelectedColor
                    else MaterialTheme.audioColors.cardBackgroundNormalColor
                    val cardTextColor = if (it == uiState.filterType) MaterialTheme.audioColors.cardTextSelectedColor
                    else MaterialTheme.audioColors.cardTextNormalColor
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(90.dp))
                            .background(cardBackgroundColor)
                            .padding(horizontal = 16.dp, vertical = 2.dp)
                            .onClick {
                                viewModel.dispatch(
                                    PlayHistoryPageAction.SelectType(it)
                                )
                            }
                    ) {
                        Text(
                            text = when (it) {
                                // Values 0, 1 and 2 have their own labels. Every other value, here
                                // only 3, falls through to the else label.
                                0 -> {
                                    "全部"
                                }

                                1 -> {
                                    "今天"
                                }

                                2 -> {
                                    "昨天"
                                }

                                else -> {
                                    "更早之前"
                                }
                            },
                            color = cardTextColor,
                            fontSize = 12.sp
                        )
                    }
                    WidthSpacer(dp = 2.dp)
                }
            }
            // The toggle shows only when the pager rests exactly on a page (offset fraction 0f).
            // It is hidden during a swipe, and also when pagerState is null, because a null result
            // never equals 0f.
            if (pagerState?.currentPageOffsetFraction == 0f) {
                val text = if (uiState.isEditMode) "完成" else "编辑"
                Text(
                    text = text,
                    modifier = Modifier
                        .onClick {
                            // Leaving edit mode clears isSelected on every entity before
                            // DisableEditMode is sent. No UnselectedAlbum actions are dispatched
                            // on this path.
                            if (uiState.isEditMode) {
                                uiState.playHistoryEntities?.forEach {
                                    it.isSelected = false
                                }
                                viewModel.dispatch(PlayHistoryPageAction.DisableEditMode)
                            } else {
                                viewModel.dispatch(PlayHistoryPageAction.EnableEditMode)
                            }
                        },
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 14.sp
                )
            }
        }
        HeightSpacer(4.dp)
        // Nothing below the chip row is drawn while playHistoryEntities is null. An empty list
        // still gets the refreshable Box and the bottom spacer item.
        uiState.playHistoryEntities?.let { playHistoryEntities ->
            val refreshing by remember {
                mutableStateOf(false)
            }
            // On release, the refresh dispatches SelectType with the filter type current at that
            // moment, which reloads the tab that is showing.
            val pullRefreshState = rememberPullRefreshState(refreshing, {
                // 刷新当前tab的记录页面
                viewModel.dispatch(PlayHistoryPageAction.SelectType(uiState.filterType))
            })
            Box(modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)) {
                val listState = rememberLazyListState()
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = listState
                ) {

                    // Items are keyed by albumId, so item state follows the album when the list
                    // changes. LazyColumn requires unique keys, so two entries with the same
                    // albumId would make it throw.
                    items(playHistoryEntities.size, key = {
                        playHistoryEntities[it].albumId
                    }) {
                        val entity = playHistoryEntities[it]
                        PlayHistoryItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(120.dp),
                            playHistoryEntity = entity,
                            isEditMode = uiState.isEditMode,
                            onClick = {
                                if (uiState.isEditMode) {
                                    // The action is chosen from the flag before the flag is
                                    // flipped. For example, tapping an unselected entity
                                    // dispatches SelectedAlbum, and only then does isSelected
                                    // become true. Reversing the order would send the opposite
                                    // action.
                                    if (entity.isSelected) {
                                        viewModel.dispatch(PlayHistoryPageAction.UnselectedAlbum(entity.albumId))
                                    } else {
                                        viewModel.dispatch(PlayHistoryPageAction.SelectedAlbum(entity.albumId))
                                    }
                                    entity.isSelected = !entity.isSelected
                                } else if (!uiState.jumping) {
                                    viewModel.dispatch(
                                        PlayHistoryPageAction.JumpAlbumTrack(
                                            entity.albumId,
                                            entity.trackIndex
                                        )
                                    )
                                }
                            }
                        )
                        HeightSpacer(4.dp)
                    }
                    // A trailing spacer of bottomPadding height lets the last entry scroll above
                    // whatever covers that much of the bottom edge. The edit bar below is lifted
                    // by the same amount.
                    item {
                        HeightSpacer(bottomPadding)
                    }
                }
                if (uiState.isEditMode) {
                    // The select-all and delete bar appears only in edit mode, and only when there
                    // is at least one entry.
                    if (playHistoryEntities.isNotEmpty()) {
                        // The bar is aligned to the bottom of the Box and offset upward by 8dp
                        // plus bottomPadding, so it is drawn over the list rather than taking
                        // space from it.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                                .offset(y = -8.dp - bottomPadding),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RoundedCornerShape(90.dp))
                                    .background(MaterialTheme.audioColors.inactiveButtonBackgroundColor)
                                    .padding(horizontal = 16.dp, vertical = 8.dp)
                                    .onClick {
                                        // Select-all versus clear-all is decided by comparing
                                        // selectedCount with the list size. For example, with 5
                                        // entries and 3 selected, 3 != 5, so only the 2 unselected
                                        // entries get their flag set and a SelectedAlbum action
                                        // each. Entries that are already selected are skipped, so
                                        // none is reported twice.
                                        if (uiState.selectedCount != uiState.playHistoryEntities!!.size) {
                                            for (entity in uiState.playHistoryEntities!!) {
                                                if (!entity.isSelected) {
                                                    entity.isSelected = true
                                                    viewModel.dispatch(
                                                        PlayHistoryPageAction.SelectedAlbum(entity.albumId)
                                                    )
                                                }
                                            }
                                        } else {
                                            // Every entry is selected: the same button clears the
                                            // selection.
                                            for (entity in uiState.playHistoryEntities!!) {
                                                // When selectedCount equals the size, this branch
                                                // clears every entity and sends UnselectedAlbum for
                                                // each one.
                                                entity.isSelected = false
                                                viewModel.dispatch(PlayHistoryPageAction.UnselectedAlbum(entity.albumId))
                                            }
                                        }
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // The label uses the same comparison as the click handler. It
                                // reads select-all until the count reaches the list size, then
                                // switches to cancel-all.
                                val text =
                                    if (uiState.selectedCount != uiState.playHistoryEntities!!.size) {
                                        "全选"
                                    } else {
                                        "取消全选"
                                    }
                                Text(
                                    text = text,
                                    color = MaterialTheme.audioColors.inactiveButtonTextColor,
                                    fontSize = 12.sp
                                )
                            }
                            WidthSpacer(dp = 2.dp)
                            // The delete button is drawn at 0.3 alpha while selectedCount is 0,
                            // and its click does nothing in that case.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RoundedCornerShape(90.dp))
                                    .background(
                                        MaterialTheme.audioColors.positiveButtonBackgroundStartColor
                                            .copy(alpha = if (uiState.selectedCount > 0) 1f else 0.3f)
                                    )
                                    .padding(horizontal = 16.dp, vertical = 8.dp)
                                    .onClick {
                                        if (uiState.selectedCount > 0) {
                                            // The delete request carries selectedAlbumIds from the
                                            // state, not the entity flags. It therefore depends on
                                            // the SelectedAlbum and UnselectedAlbum actions
                                            // dispatched elsewhere on this page.
                                            viewModel.dispatch(
                                                PlayHistoryPageAction.BatchDeleteAlbum(
                                                    uiState.selectedAlbumIds
                                                )
                                            )
                                        }
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                val text =
                                    if (uiState.selectedCount > 0) "删除（${uiState.selectedCount}）"
                                    else "删除"

                                Text(
                                    text = text,
                                    color = MaterialTheme.audioColors.positiveButtonTextColor,
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                }
                // The indicator is declared after the list and the edit bar, so it draws above
                // them, centred at the top.
                PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
                // While jumping is true, a looping animation loaded from a raw resource is centred
                // over the list. It disappears once the state clears jumping.
                if (uiState.jumping) {
                    val compositionResult: LottieCompositionResult =
                        rememberLottieComposition(
                            LottieCompositionSpec.RawRes(
                                R.raw.loading
                            )
                        )
                    val progress by animateLottieCompositionAsState(
                        compositionResult.value,
                        isPlaying = true,
                        restartOnPlay = false,
                        iterations = LottieConstants.IterateForever
                    )

                    LottieAnimation(
                        composition = compositionResult.value,
                        progress = progress,
                        modifier = Modifier
                            .size(150.dp)
                            .align(Alignment.Center)
                    )
                }
            }

        }
    }
}

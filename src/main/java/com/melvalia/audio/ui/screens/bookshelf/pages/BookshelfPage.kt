/*
 * Renders a bookshelf list of albums that can be ordered three ways, with an edit mode for
 * selecting albums and removing them in bulk. State flows one way: the composable reads uiState
 * from BookshelfPageViewModel and sends every user intent back as a BookshelfPageAction through
 * dispatch. Two exceptions write directly to the shared entity objects: selection changes flip
 * each entity's isSelected flag, and leaving edit mode clears those flags. Navigation to the
 * player runs as a side effect of uiState.jumpFlag, and a looping Lottie animation covers the list
 * while uiState.jumping is true.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.bookshelf.components.BookshelfItem
import com.melvalia.audio.ui.theme.audioColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookshelfPage(modifier: Modifier = Modifier, pagerState: PagerState? = null, bottomPadding: Dp = 0.dp, viewModel: BookshelfPageViewModel = hiltViewModel()) {
    // collectAsState recomposes the page on every new uiState, so each branch below reflects the
    // latest edit mode, selection count and entity list.
    val uiState by viewModel.uiState.collectAsState()
    val controller = LocalNavController.current
    // Keyed on Unit, this runs once when the page enters composition and requests the list for
    // whatever orderType the state already holds.
    LaunchedEffect(key1 = Unit) {
        // 初始化加载的类型
        viewModel.dispatch(BookshelfPageAction.SelectType(uiState.orderType))
    }

    // Keyed on jumpFlag, so it reruns only when the flag changes value; RefreshJumpFlag is sent
    // right after navigating so a later jump can raise the flag again.
    LaunchedEffect(key1 = uiState.jumpFlag) {
        if (uiState.jumpFlag) {
            controller.navigate("trackPlayer")
            viewModel.dispatch(BookshelfPageAction.RefreshJumpFlag)
        }
    }

    Column(modifier = modifier) {

        // 类型选择
        Row(Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .horizontalScroll(rememberScrollState())
            ) {
                // The three order types are the fixed indices 0, 1 and 2; the label chosen below
                // and the selected highlight both compare against uiState.orderType.
                listOf(0, 1, 2).forEach {
                    Box(
                        modifier = Modifier.clip(RoundedCornerShape(90.dp)).background(
                            if (it == uiState.orderType) MaterialTheme.audioColors.cardBackgroundSelectedColor else MaterialTheme.audioColors.cardBackgroundNormalColor
                        ).padding(horizontal = 16.dp, vertical = 2.dp).onClick { viewModel.dispatch(
                                BookshelfPageAction.SelectType(it)
                            ) }) {
                        Text(
                            text = when (it) {
                                // Any index other than 1 or 2 falls through to the last label, so
                                // 0 and any unexpected value show "最近阅读".
                                2 -> "最近更新"
                                1 -> "最近收藏"
                                else -> "最近阅读"
                            }, color = if (it == uiState.orderType) MaterialTheme.audioColors.cardTextSelectedColor else MaterialTheme.audioColors.cardTextNormalColor,
                            fontSize = 12.sp
                        )
                    }
                    WidthSpacer(2.dp)
                }
            }
            // The edit toggle is shown only when a pagerState is supplied and the pager sits
            // exactly on a page, so it is hidden mid-swipe and absent when no pager is passed.
            if (pagerState != null && pagerState.currentPageOffsetFraction == 0f) {
                Text(text = if(uiState.isEditMode) "完成" else "编辑", modifier = Modifier.onClick {
                    if (uiState.isEditMode) {
                        // Leaving edit mode resets every entity's isSelected flag in place before
                        // DisableEditMode, without sending an UnselectedAlbum action for each one.
                        uiState.bookshelfEntities?.forEach { it.isSelected = false }
                        viewModel.dispatch(BookshelfPageAction.DisableEditMode)
                    } else {
                        viewModel.dispatch(BookshelfPageAction.EnableEditMode)
                    }
                }, color = MaterialTheme.audioColors.primaryTextColor, fontSize = 14.sp)
            }
        }

        HeightSpacer(4.dp)

        // 书架
        val entities = uiState.bookshelfEntities
        // Nothing below the spacer is drawn until the view model provides a list; an empty list
        // still shows the pull-refresh box and the bottom spacer.
        if (entities != null) {
            // 下拉刷新
            var isRefreshing by remember { mutableStateOf(false) }
            // Pull-to-refresh sends the same SelectType action as the initial load, using the
            // current orderType.
            val pullRefreshState = rememberPullRefreshState(isRefreshing, {viewModel.dispatch(BookshelfPageAction.SelectType(uiState.orderType))})
            Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                val listState = rememberLazyListState()
                LazyColumn(Modifier.fillMaxSize(), state = listState) {
                    // Items are keyed by albumId, which keeps rows stable across reorders;
                    // LazyColumn requires these keys to be unique within the list.
                    items(count = entities.size, key = { entities[it].albumId }) {
                        val entity = entities[it]
                        BookshelfItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(90.dp),
                            entity = entity,
                            isEditMode = uiState.isEditMode
                        ) {
                            // The tap handler has two modes: in edit mode it toggles the album's
                            // selection, otherwise it asks to play the album at its stored
                            // trackIndex.
                            if (uiState.isEditMode) {
                                if (entity.isSelected) {
                                    viewModel.dispatch(BookshelfPageAction.UnselectedAlbum(entity.albumId))
                                } else {
                                    viewModel.dispatch(
                                        BookshelfPageAction.SelectedAlbum(
                                            entity.albumId
                                        )
                                    )
                                }
                                entity.isSelected = !entity.isSelected
                            } else {
                                // Taps are ignored while a jump is already in progress, which
                                // keeps a second JumpAlbumTrack from being sent while the loading
                                // animation is shown.
                                if (!uiState.jumping) {
                                    viewModel.dispatch(
                                        BookshelfPageAction.JumpAlbumTrack(
                                            entity.albumId,
                                            entity.trackIndex
                                        )
                                    )
                                }
                            }
                        }
                        HeightSpacer(4.dp)
                    }

                    item {
                        // The trailing spacer lets the last row scroll clear of whatever occupies
                        // the bottomPadding area.
                        HeightSpacer(bottomPadding)
                    }
                }

                if (uiState.isEditMode) {
                    if (entities.isNotEmpty()) {
                        // The action bar is drawn only in edit mode with at least one album,
                        // pinned to the bottom of the box.
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .offset(0.dp, -8.dp - bottomPadding)) {
                        Box(modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(90.dp))
                            .background(MaterialTheme.audioColors.inactiveButtonBackgroundColor)
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .onClick {
                            // 全选或取消全选
                            if (uiState.selectedCount != entities.size) {
                                // Only unselected entities are changed and dispatched; with 5
                                // albums of which 2 are selected, this sends 3 SelectedAlbum
                                // actions.
                                entities.forEach {
                                    if (!it.isSelected) {
                                        it.isSelected = true
                                        viewModel.dispatch(BookshelfPageAction.SelectedAlbum(it.albumId))
                                    }
                                }
                            } else {
                                // Every album is selected: the same button clears the selection.
                                entities.forEach {
                                    // Clearing sends UnselectedAlbum for every entity, since every
                                    // one is selected in this branch.
                                    it.isSelected = false
                                    viewModel.dispatch(BookshelfPageAction.UnselectedAlbum(it.albumId))
                                }
                            }
                        }, contentAlignment = Alignment.Center) {
                            // The label follows the same comparison as the click handler, so it
                            // always names the action a tap will perform.
                            Text(text = if (uiState.selectedCount != entities.size)  "全选" else "取消全选", color = MaterialTheme.audioColors.inactiveButtonTextColor, fontSize = 12.sp)
                        }

                        WidthSpacer(4.dp)

                        // The removal button fades to 30% alpha when selectedCount is 0, and its
                        // click does nothing in that state.
                        Box(modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(90.dp))
                            .background(MaterialTheme.audioColors.positiveButtonBackgroundStartColor.copy(alpha = if (uiState.selectedCount > 0) 1f else 0.3f))
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .onClick {
                            // 取消收藏
                            if (uiState.selectedCount > 0) {
                                // The ids come from uiState.selectedAlbumIds, not from the
                                // entities' isSelected flags.
                                viewModel.dispatch(BookshelfPageAction.BatchCancelCollectAlbum(uiState.selectedAlbumIds))
                            }
                        }, contentAlignment = Alignment.Center) {
                            // With 3 albums selected the label reads "取消收藏（3）"; at zero or below
                            // the count is left out.
                            Text(text = if (uiState.selectedCount <= 0) "取消收藏" else "取消收藏（${uiState.selectedCount}）", color = MaterialTheme.audioColors.positiveButtonTextColor, fontSize = 12.sp)
                        }
                    }
                    }
                }

                // isRefreshing is only read here and in rememberPullRefreshState, so the indicator
                // follows that local flag.
                PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))

                // The loading overlay is composed only while jumping, so the Lottie composition is
                // loaded and its infinite animation runs only during a jump.
                if (uiState.jumping) {
                    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.loading))
                    val progress by animateLottieCompositionAsState(
                        composition,
                        iterations = LottieConstants.IterateForever,
                        isPlaying = true,
                        restartOnPlay = false
                    )
                    LottieAnimation(
                        composition = composition,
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

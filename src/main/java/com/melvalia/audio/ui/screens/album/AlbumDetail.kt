/*
 * Renders an album detail screen from a view model's state flow. On first composition it asks the
 * view model to load the album detail and the track list while either is still null, and shows a
 * looping Lottie loading animation until both are present. Once both are loaded, a Scaffold shows
 * a top bar whose title appears only after the body scrolls, a bottom bar with collect and play
 * buttons, and a nested scroll body with a header over the track list. Clicks hand off to
 * collectAlbum, playAlbum and shareAlbum with the state of the current composition. An off-shelf
 * flag adds a blocking dialog on top of whichever branch is drawn.
 */
package com.melvalia.audio.ui.screens.album

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.CustomDialog
import com.melvalia.audio.ui.components.VerticalNestedScrollView
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.components.rememberNestedScrollViewState
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

/**
 * albumId is sent with every load action and passed to the lifecycle observer and collectAlbum;
 * hiltViewModel scopes the default view model to the nearest ViewModelStoreOwner, such as the
 * current navigation entry.
 */
@Composable
fun AlbumDetail(
    modifier: Modifier = Modifier,
    albumId: String,
    viewModel: AlbumDetailViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    val lifeCycleOwner = LocalLifecycleOwner.current
    // The result callback is empty; the launcher exists so that shareAlbum has a registered
    // launcher to start the share activity through.
    val shareLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            // do nothings
        })
    // Each emission recomposes the screen, so the click lambdas built below capture the latest
    // snapshot of uiState.
    val uiState by viewModel.uiState.collectAsState()
    // The effect restarts whenever albumDetailInfo changes but dispatches only while it is null;
    // if a load leaves it null, the key does not change and this effect sends no further load.
    LaunchedEffect(key1 = uiState.albumDetailInfo) {
        if (uiState.albumDetailInfo == null) {
            viewModel.dispatch(AlbumDetailAction.LoadAlbumDetail(albumId))
        }
    }
    // Works independently of the detail load above, so both requests are sent in the same first
    // composition and may finish in either order.
    LaunchedEffect(key1 = uiState.albumTracks) {
        if (uiState.albumTracks == null) {
            viewModel.dispatch(AlbumDetailAction.LoadAlbumTrackList(albumId))
        }
    }
    // Keyed on whether the detail has loaded, so the observer is added again once it has; a
    // resumed lifecycle sends ON_RESUME to a new observer at once. It reads the view model's
    // state on each event, so it sees the current value, not the first one. On ON_RESUME with the
    // detail loaded it checks the collected state and loads the last play history.
    DisposableEffect(key1 = uiState.albumDetailInfo != null) {
        val observer = AlbumDetailObserver(viewModel, albumId, viewModel.uiState)
        val lifecycle = lifeCycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    val albumInfo = uiState.albumDetailInfo
    val trackInfo = uiState.albumTracks
    // These flags are held at screen level and passed into AlbumDetailHeader, so their values
    // persist across recompositions of the header.
    val descExpand = remember {
        mutableStateOf(false)
    }
    val ellipsis = remember {
        mutableStateOf(false)
    }
    val isOffShelf = uiState.offShelf
    // The dialog sits outside the loaded/loading branch, so it can appear over the spinner as well
    // as over the loaded content.
    if (isOffShelf) {
        // 显示书籍已下架弹窗
        CustomDialog(
            title = "书籍已下架",
            inactiveButtonText = "返回",
            inactiveButtonOnClick = {
                navController.popBackStack()
            },
            positiveButtonOnClick = {
                navController.popBackStack()
                navController.navigate("feedback")
            }, positiveButtonText = "反馈", onDismissRequest = { }) {
            AlbumDetailComposables.offShelfMessage()
        }
    }
    // Both values must be non-null; if only one has loaded, the loading animation keeps showing.
    if (albumInfo != null && trackInfo != null) {
        val nestedScrollViewState = rememberNestedScrollViewState()
        // The same color is used for the Scaffold container and both bars, so they blend with the
        // page behind them.
        val topBarBackgroundColor = MaterialTheme.audioColors.albumDetailBackgroundColor

        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                // TopBar
                Row(
                    modifier = Modifier
                        .background(color = MaterialTheme.audioColors.albumDetailBackgroundColor)
                        .padding(WindowInsets.statusBars.asPaddingValues())
                        .fillMaxWidth()
                        .padding(start = 8.dp, end = 16.dp, top = 12.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .onClick {
                                navController.popBackStack()
                            }
                    )
                    WidthSpacer(dp = 2.dp)
                    // The title is made transparent rather than removed so the row layout does not
                    // shift; at offset 0 it is invisible, and at any negative offset, such as -1,
                    // it takes the primary text color.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = albumInfo.title,
                        color = if (nestedScrollViewState.offset < 0) MaterialTheme.audioColors.primaryTextColor else Color.Transparent,
                        fontSize = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Two weight(1f) children split the leftover width equally, so with 200dp left
                    // the title gets at most 100dp before it ellipsizes.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(id = R.drawable.ic_album_detail_share),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .onClick {
                                shareAlbum(shareLauncher, context)
                            }
                    )
                }
            },
            bottomBar = {
                Row(
                    modifier = Modifier
                        .background(color = MaterialTheme.audioColors.albumDetailBackgroundColor)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .padding(WindowInsets.navigationBars.asPaddingValues()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon and the label both read isCollected, so they switch together on the
                    // next state emission after collectAlbum changes it.
                    val collectIconRes = if (uiState.isCollected) painterResource(R.drawable.ic_album_detail_collect_seleted) else painterResource(R.drawable.ic_album_detail_collect_normal)
                    val collectText = if (uiState.isCollected) "已收藏" else "收藏"
                    Column(
                        modifier = Modifier
                            .width(50.dp)
                            .onClick {
                                // The current albumInfo and uiState are passed so collectAlbum can
                                // decide from the collected flag of this composition.
                                collectAlbum(viewModel, albumId, albumInfo, uiState)
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = collectIconRes,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                        Text(
                            text = collectText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    WidthSpacer(dp = 4.dp)
                    // endX is in pixels, so on a button wider than 300px the end color fills the
                    // rest through the default clamp tile mode.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(42.dp))
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        MaterialTheme.audioColors.positiveButtonBackgroundStartColor,
                                        MaterialTheme.audioColors.positiveButtonBackgroundEndColor,
                                    ), startX = 0f, endX = 300f
                                )
                            )
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .onClick {
                                // playAlbum gets the loaded tracks and navController along with
                                // the current play state, so the same button both pauses and
                                // starts playback.
                                playAlbum(viewModel, albumInfo, trackInfo, navController, uiState)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The pause icon shows while playFlag is set, matching the pause label
                            // chosen below.
                            val playIconId =
                                if (uiState.playFlag) painterResource(id = R.drawable.ic_float_player_pause_btn) else painterResource(
                                    id = R.drawable.ic_float_player_play_btn
                                )
                            Image(
                                painter = playIconId,
                                contentDescription = null,
                                modifier = Modifier.size(15.dp)
                            )
                            // Order sets priority: while playing the label is "暂停播放"; otherwise,
                            // with playFlag false and trackTitle "X", it reads "续播 | X"; with no
                            // track title it falls back to "开始播放".
                            val buttonText = when {
                                uiState.playFlag -> "暂停播放"
                                uiState.trackTitle != null -> "续播 | ${uiState.trackTitle}"
                                else -> "开始播放"
                            }
                            WidthSpacer(dp = 2.dp)
                            // A single line with ellipsis keeps a long resumed track title from
                            // growing the bottom bar.
                            Text(
                                text = buttonText,
                                color = MaterialTheme.audioColors.positiveButtonTextColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            },
            containerColor = topBarBackgroundColor,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(it),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The same nestedScrollViewState is read by the top bar, which links scrolling
                    // here to the title's visibility.
                    VerticalNestedScrollView(
                        state = nestedScrollViewState,
                        header = {
                            AlbumDetailHeader(albumInfo, ellipsis, descExpand, navController)
                        }
                    ) {
                        // The coroutine scope comes from rememberCoroutineScope, so any work
                        // launched through it is cancelled when this screen leaves composition.
                        AlbumTrackList(
                            scope = coroutineScope,
                            albumDetailInfo = albumInfo,
                            albumTracks = trackInfo,
                            uiState = uiState,
                            viewModel = viewModel,
                            navController = navController,
                        )
                    }
                }
            }
        )

    } else {
        Box(
            modifier = modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The composition loads asynchronously from the raw resource, so the animation has
            // nothing to draw until it is available.
            val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.loading))
            // IterateForever keeps the animation looping for as long as this loading branch stays
            // composed.
            val progress by animateLottieCompositionAsState(
                composition = composition,
                isPlaying = true,
                restartOnPlay = false,
                speed = 1f,
                iterations = LottieConstants.IterateForever
            )
            // The extra 10dp upward offset lifts the animation slightly above the exact center of
            // the screen.
            LottieAnimation(
                composition = composition,
                progress = progress,
                modifier = Modifier
                    .size(150.dp)
                    .align(Alignment.Center)
                    .offset(y = (-10).dp)
            )
        }
    }
}

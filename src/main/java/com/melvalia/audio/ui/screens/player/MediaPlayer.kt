/*
 * Renders the full-screen audio player from one state flow held by MediaPlayerViewModel, turning
 * each gesture into a MediaPlayerAction sent through model.dispatch, so playback state lives in
 * the view model and not here. The only local state is two ad flags, set by a startup effect, and
 * two slider positions in the skip panel. One ModalBottomSheet serves four panels:
 * uiState.isShowBottomSheet decides whether it shows and uiState.bottomSheetType picks the panel,
 * and each pick dispatches its setting and then CloseBottomSheet. Skip intro and outro values
 * bypass the view model and are written straight into MediaPlayerManager.currentPlaySetting.skip.
 * A reward-ad dialog that cannot be dismissed can sit over the screen, offering only leaving or
 * opening the reward-ad route.
 */
package com.melvalia.audio.ui.screens.player

import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.melvalia.audio.R
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.ad.ui.feed.FeedAd
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.TimePauseSetting
import com.melvalia.audio.media_player.TimePauseType
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.ui.AppScreen
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.album.pages.AlbumTrackListPage
import com.melvalia.audio.ui.screens.player.components.PlayerSettingItem
import com.melvalia.audio.ui.theme.audioColors
import dev.vivvvek.seeker.Seeker
import dev.vivvvek.seeker.SeekerDefaults

/**
 * The opt-in covers the experimental Material3 bottom-sheet APIs used below. The default model
 * comes from hiltViewModel, so inside a navigation destination it is scoped to that back stack
 * entry and outlives recompositions of this function.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaPlayer(model: MediaPlayerViewModel = hiltViewModel()) {
    val navController = LocalNavController.current
    // Every emission of uiState recomposes this screen, and each branch below reads from that one
    // snapshot, so a label and the control beside it always agree.
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current

    // Both flags use plain remember, not rememberSaveable, so they are lost whenever this screen
    // leaves composition. The startup effect then computes them again from AdManager, which is the
    // only place they become true.
    var showFeedAd by remember { mutableStateOf(false) }
    var showRewardAdDialog by remember { mutableStateOf(false) }

    // onResult is empty, so the outcome of the share chooser is ignored. The launcher exists only
    // to start the chooser from the share icon in the top bar.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
        }
    )

    // This effect is keyed on the tip text, so it restarts each time the text changes. For
    // example, tips "A" shows a toast, and ClearTips sets it back to empty, which restarts the
    // effect with nothing to show. A later "A" then differs from the empty key and shows a second
    // toast.
    LaunchedEffect(uiState.tips) {
        if (uiState.tips.isNotEmpty()) {
            Toast.makeText(context, uiState.tips, Toast.LENGTH_SHORT).show()
            // Clearing right after showing is what lets the same message appear again. Without it,
            // a repeated identical tip would leave the key unchanged and no toast would show.
            model.dispatch(MediaPlayerAction.ClearTips)
        }
    }

    // Keyed on Unit, this runs once each time the screen enters composition and reads uiState as
    // it stands at that moment. It does not rerun when the state changes later.
    LaunchedEffect(Unit) {
        // This requires AdManager.setting to be loaded before the player opens, because the !!
        // throws on null and would crash the screen on entry.
        val adSetting = AdManager.setting!!
        // The feed ad needs both the global AdManager.show switch and the per-placement flag.
        // Either one being false keeps showFeedAd false for this composition.
        if (AdManager.show && adSetting.mediaPlayerFeedAd.show) {
            showFeedAd = true
        }
        // rewardTime is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds. While it still lies in the future the dialog is not shown, and the check
        // happens only on entry, not while the screen stays open.
        val currentTime = System.currentTimeMillis()
        if (AdManager.show && adSetting.mediaPlayerRewardAd.show && currentTime > adSetting.rewardTime.valueLong) {
            showRewardAdDialog = true
        }
        // Recommendations load for the first category of the album only. If albumInfo is still
        // null at this moment, or categories is empty, nothing is dispatched, and because of the
        // Unit key this effect will not retry.
        uiState.albumInfo?.let { albumInfo ->
            albumInfo.categories.firstOrNull()?.let { info ->
                model.dispatch(MediaPlayerAction.LoadRecommendAlbums(info.id))
            }
        }
    }

    // The sheet is in composition only while the view-model flag is true. Its state is created
    // inside this branch, so each opening starts from a fresh sheet state.
    if (uiState.isShowBottomSheet) {
        val sheetState = rememberModalBottomSheetState()
        // A swipe down or a tap outside only dispatches CloseBottomSheet; the sheet actually
        // disappears when the view model clears isShowBottomSheet. The empty dragHandle removes
        // the default handle.
        ModalBottomSheet(
            onDismissRequest = {
                model.dispatch(MediaPlayerAction.CloseBottomSheet)
            },
            sheetState = sheetState,
            containerColor = MaterialTheme.audioColors.trackPlayerBottomSheetBackgroundColor,
            dragHandle = {}
        ) {
            when (uiState.bottomSheetType) {
                MediaPlayerBottomSheetType.TIME_PAUSE_SETTING -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.audioColors.trackPlayerBottomSheetBackgroundColor)
                            .padding(horizontal = 16.dp)
                    ) {
                        // In every entry value equals setValue at the start. EPISODES amounts are
                        // episode counts, while MINUTES amounts are milliseconds; for example 15 *
                        // 60 * 1000 is 900000 ms. The first entry is the disabled choice, with
                        // zero for both amounts.
                        val timePauseList = listOf(
                            TimePauseSetting(false, TimePauseType.EPISODES, 0L, 0L),
                            TimePauseSetting(true, TimePauseType.EPISODES, 1L, 1L),
                            TimePauseSetting(true, TimePauseType.EPISODES, 2L, 2L),
                            TimePauseSetting(true, TimePauseType.EPISODES, 3L, 3L),
                            TimePauseSetting(true, TimePauseType.MINUTES, 15 * 60 * 1000L, 15 * 60 * 1000L),
                            TimePauseSetting(true, TimePauseType.MINUTES, 30 * 60 * 1000L, 30 * 60 * 1000L),
                            TimePauseSetting(true, TimePauseType.MINUTES, 60 * 60 * 1000L, 60 * 60 * 1000L),
                            TimePauseSetting(true, TimePauseType.MINUTES, 90 * 60 * 1000L, 90 * 60 * 1000L)
                        )
                        // Each option is drawn as one PlayerSettingItem followed by an 8dp gap, in
                        // list order, so the order of timePauseList is the order the user sees.
                        timePauseList.forEach { setting ->
                            val text = when {
                                // Labels come from the fields, not from a fixed table. A disabled
                                // entry gets the off text, EPISODES shows its count, and MINUTES
                                // turns milliseconds back into minutes; for example 1800000 / 1000
                                // / 60 gives 30.
                                !setting.enable -> "不开启"
                                setting.type == TimePauseType.EPISODES -> "播完${setting.setValue}集"
                                setting.type == TimePauseType.MINUTES -> "${setting.setValue / 1000 / 60}分钟后"
                                else -> "未知"
                            }
                            // The highlight compares enable, type and setValue but not value, so
                            // it depends only on the configured amount. A disabled setting in
                            // state is highlighted only if its type and setValue also match the
                            // first entry, which uses EPISODES and 0; otherwise no row is
                            // highlighted.
                            PlayerSettingItem(
                                text = text,
                                selected = (setting.enable == uiState.mediaTimePauseSetting.enable)
                                        && (setting.type == uiState.mediaTimePauseSetting.type)
                                        && (setting.setValue == uiState.mediaTimePauseSetting.setValue),
                                onClick = {
                                    model.dispatch(MediaPlayerAction.SetTimePauseSetting(setting))
                                    model.dispatch(MediaPlayerAction.CloseBottomSheet)
                                }
                            )
                            // The 8dp gap follows every item, including the last, which leaves
                            // space above the bottom edge of the sheet.
                            HeightSpacer(8.dp)
                        }
                    }
                }

                MediaPlayerBottomSheetType.PLAY_SPEED_SETTING -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.audioColors.trackPlayerBottomSheetBackgroundColor)
                            .padding(horizontal = 16.dp)
                    ) {
                        // Selection relies on exact float equality with uiState.mediaPlaySpeed. A
                        // speed held in state that is not in this list leaves no row highlighted.
                        // Labels print the float as is, so 0.5f becomes 0.5x and 1.0f becomes
                        // 1.0x.
                        val speedList = listOf(0.5f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)
                        speedList.forEach { speed ->
                            PlayerSettingItem(
                                text = "${speed}x",
                                selected = (uiState.mediaPlaySpeed == speed),
                                onClick = {
                                    model.dispatch(MediaPlayerAction.SetPlaySpeed(speed))
                                    model.dispatch(MediaPlayerAction.CloseBottomSheet)
                                }
                            )
                            // The setting is dispatched before CloseBottomSheet, so the chosen
                            // speed is sent even though the sheet leaves composition right after.
                            HeightSpacer(8.dp)
                        }
                    }
                }

                MediaPlayerBottomSheetType.CATALOG -> {
                    // The fixed 500dp height bounds the track list shown inside the sheet instead
                    // of leaving its height to its content.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(500.dp)
                            .background(MaterialTheme.audioColors.trackPlayerBottomSheetBackgroundColor)
                            .padding(horizontal = 16.dp)
                    ) {
                        // The catalog needs both albumInfo and albumTracks to be loaded. Opening
                        // this panel while either is still null throws at these !! reads.
                        val albumInfo = uiState.albumInfo!!
                        val albumTracks = uiState.albumTracks!!
                        // The index that the list passes as the first callback argument is
                        // ignored. The track's sort value is what the view model receives to pick
                        // the media.
                        AlbumTrackListPage(
                            modifier = Modifier.fillMaxWidth(),
                            albumDetailInfo = albumInfo,
                            albumTracks = albumTracks,
                            onClick = { _, albumTrackInfo ->
                                model.dispatch(MediaPlayerAction.SelectedMediaChange(albumTrackInfo.sort))
                                model.dispatch(MediaPlayerAction.CloseBottomSheet)
                            }
                        )
                    }
                }

                MediaPlayerBottomSheetType.SKIP_TITLE_END_SETTING -> {
                    // This panel reads from and writes to
                    // MediaPlayerManager.currentPlaySetting.skip directly, and it dispatches no
                    // action. Changes therefore go into that object in place and not through
                    // uiState.
                    val skipSetting = MediaPlayerManager.currentPlaySetting.skip
                    skipSetting.let { setting ->
                        var skipStartTime by remember { mutableIntStateOf((setting.skipStart / 1000).toInt()) }
                        var skipEndTime by remember { mutableIntStateOf((setting.skipEnd / 1000).toInt()) }

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.audioColors.trackPlayerBottomSheetBackgroundColor)
                                .padding(horizontal = 32.dp)
                        ) {
                            // The label row shows the live seconds from skipStartTime, so it
                            // follows the drag even before the value is stored.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "跳过片头",
                                    color = MaterialTheme.audioColors.secondaryTextColor,
                                    fontSize = 14.sp,
                                )
                                Spacer(modifier = Modifier.weight(1f))
                                Text(
                                    "$skipStartTime S",
                                    color = MaterialTheme.audioColors.secondaryTextColor,
                                    fontSize = 14.sp,
                                )
                            }
                            // The slider runs from 0 to 100 and maps onto 0 to 180 seconds. For
                            // example 45 s shows as 45 / 180 * 100 = 25, and dragging to 25 gives
                            // back (25 / 100 * 180).toInt() = 45. Only onValueChangeFinished
                            // converts to milliseconds and stores the value, 45 * 1000 = 45000, so
                            // dragging alone never changes the setting.
                            Seeker(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(20.dp),
                                value = skipStartTime / 180f * 100f,
                                onValueChange = { value: Float ->
                                    skipStartTime = (value / 100f * 180f).toInt()
                                },
                                onValueChangeFinished = {
                                    setting.skipStart = skipStartTime * 1000L
                                },
                                range = 0f..100f,
                                colors = SeekerDefaults.seekerColors(
                                    thumbColor = MaterialTheme.audioColors.trackPlayerProcessColor,
                                    activeTrackColor = MaterialTheme.audioColors.trackPlayerUnBufferingColor,
                                    activeTickColor = MaterialTheme.audioColors.trackPlayerProcessColor
                                )
                            )

                            HeightSpacer(8.dp)

                            // The outro row repeats the intro layout and shows skipEndTime in
                            // seconds.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "跳过片尾",
                                    color = MaterialTheme.audioColors.secondaryTextColor,
                                    fontSize = 14.sp,
                                )
                                Spacer(modifier = Modifier.weight(1f))
                                Text(
                                    "$skipEndTime S",
                                    color = MaterialTheme.audioColors.secondaryTextColor,
                                    fontSize = 14.sp,
                                )
                            }
                            // The same 0 to 100 mapping onto 0 to 180 seconds applies here.
                            // skipEnd is stored in milliseconds only when the drag finishes, as
                            // skipEndTime * 1000.
                            Seeker(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(20.dp),
                                value = skipEndTime / 180f * 100f,
                                onValueChange = { value: Float ->
                                    skipEndTime = (value / 100f * 180).toInt()
                                },
                                onValueChangeFinished = {
                                    setting.skipEnd = skipEndTime * 1000L
                                },
                                range = 0f..100f,
                                colors = SeekerDefaults.seekerColors(
                                    thumbColor = MaterialTheme.audioColors.trackPlayerProcessColor,
                                    activeTrackColor = MaterialTheme.audioColors.trackPlayerUnBufferingColor,
                                    activeTickColor = MaterialTheme.audioColors.trackPlayerProcessColor
                                )
                            )

                            HeightSpacer(8.dp)

                            // This note only states the scope of the skip values to the user; the
                            // code above simply writes them into currentPlaySetting.skip.
                            Text(
                                text = "(仅对本书有效)",
                                color = MaterialTheme.audioColors.secondaryTextColor,
                                fontSize = 14.sp,
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center
                            )
                            HeightSpacer(16.dp)
                        }
                    }
                }
            }
        }
    }

    // onDismissRequest is empty, and both back press and outside taps are turned off, so this
    // dialog stays until one of its two buttons is tapped.
    if (showRewardAdDialog) {
        // This read happens during composition and uses !! again, so AdManager.setting must still
        // be non-null while the dialog shows.
        val adSetting = AdManager.setting!!
        val rewardAdSetting = adSetting.mediaPlayerRewardAd
        Dialog(
            onDismissRequest = {
            },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            Box(
                modifier = Modifier
                    .width(400.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(MaterialTheme.audioColors.dialogBackgroundColor)
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "看视频解锁听书",
                        color = MaterialTheme.audioColors.primaryTextColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )

                    HeightSpacer(12.dp)

                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The body text comes from the ad configuration, so its wording is set by
                        // rewardAdSetting.description and not by this screen.
                        Text(
                            text = rewardAdSetting.description,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.audioColors.secondaryTextColor,
                            fontSize = 16.sp,
                        )
                    }

                    HeightSpacer(8.dp)

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Cancel hides the dialog and pops the back stack, so refusing the ad
                        // leaves the player entirely.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(57.dp))
                                .background(MaterialTheme.audioColors.cardBackgroundNormalColor)
                                .padding(vertical = 8.dp)
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    showRewardAdDialog = false
                                    navController.popBackStack()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "取消",
                                color = MaterialTheme.audioColors.secondaryTextColor,
                                fontSize = 16.sp
                            )
                        }

                        WidthSpacer(8.dp)

                        // The gradient spans a fixed 300 pixels starting at the left edge of the
                        // button, whatever width the button ends up with.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(57.dp))
                                .background(
                                    brush = Brush.horizontalGradient(
                                        colors = listOf(
                                            Color(0xFFFF9347),
                                            Color(0xFFFF6D07),
                                        ),
                                        startX = 0f,
                                        endX = 300f
                                    )
                                )
                                .padding(vertical = 8.dp)
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    // This button navigates to the reward-ad route without
                                    // clearing showRewardAdDialog. Once navigated away, this
                                    // screen leaves composition and its remembered flags are
                                    // dropped. On return the startup effect decides again from
                                    // rewardTime whether the dialog reappears.
                                    navController.navigate(AppScreen.mediaPlayerRewardAd)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "看视频",
                                color = Color.White,
                                fontSize = 16.sp
                            )
                        }
                    }
                }
            }
        }
    }

    // The top bar is a plain Row, so the status-bar inset is applied to it by hand. The content
    // column below receives the Scaffold padding.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .background(MaterialTheme.audioColors.trackPlayerBackgroundColor)
                    .padding(WindowInsets.statusBars.asPaddingValues())
                    .padding(vertical = 10.dp, horizontal = 16.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                            navController.popBackStack()
                        }
                )
                Spacer(modifier = Modifier.weight(1f, true))
                Image(
                    painter = painterResource(id = R.drawable.ic_album_detail_share),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                            // The share intent sends plain text holding only the app name string.
                            // The chooser title is null, and the result is discarded by the
                            // launcher's empty callback.
                            val intent = Intent()
                            intent.action = Intent.ACTION_SEND
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name))
                            launcher.launch(Intent.createChooser(intent, null))
                        }
                )
            }
        },
        content = { paddingValues: PaddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.audioColors.trackPlayerBackgroundColor)
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                HeightSpacer(8.dp)

                // The whole player body, from the cover to the transport controls, exists only
                // once albumInfo has loaded. Before that, only the feed ad and any recommendations
                // can appear.
                uiState.albumInfo?.let { albumInfo ->
                    val currentAlbumTrackInfo: AlbumTrackInfo? = MediaPlayerManager.currentAlbumTrackInfo

                    CoverImage(
                        modifier = Modifier
                            .size(250.dp)
                            .clip(RoundedCornerShape(28.dp))
                            .align(Alignment.CenterHorizontally),
                        url = albumInfo.coverPath,
                    )
                    currentAlbumTrackInfo?.let {
                        HeightSpacer(8.dp)
                        Text(
                            it.title,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    HeightSpacer(4.dp)
                    Text(
                        text = "${albumInfo.title} >",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                // Tapping the album title opens the album detail route with the
                                // album id appended as a path segment.
                                navController.navigate("${AppScreen.albumDetail}/${albumInfo.id}")
                            },
                        fontSize = 14.sp,
                        maxLines = 1,
                    )
                    HeightSpacer(12.dp)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The first icon opens the same sheet with TIME_PAUSE_SETTING. The
                            // label under it summarises whatever setting is active at the moment.
                            Image(
                                painterResource(R.drawable.ic_player_timing_btn),
                                null,
                                Modifier
                                    .size(28.dp)
                                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                        model.dispatch(MediaPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.TIME_PAUSE_SETTING))
                                    }
                            )
                            // The label uses value, not setValue, so it shows what is left. An
                            // EPISODES setting prints value as the remaining count, while a
                            // MINUTES setting passes its millisecond value to transformTime. A
                            // disabled setting falls back to the plain timer word.
                            val type = uiState.mediaTimePauseSetting.type
                            val text = when {
                                !uiState.mediaTimePauseSetting.enable -> {
                                    "定时"
                                }

                                type == TimePauseType.EPISODES -> {
                                    "剩${uiState.mediaTimePauseSetting.value}集"
                                }

                                type == TimePauseType.MINUTES -> {
                                    transformTime(uiState.mediaTimePauseSetting.value)
                                }

                                else -> "定时"
                            }
                            Text(
                                text,
                                color = MaterialTheme.audioColors.secondaryTextColor,
                                fontSize = 10.sp
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f, true))
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_player_skip_btn),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(28.dp)
                                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                        model.dispatch(MediaPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.SKIP_TITLE_END_SETTING))
                                    },
                            )
                            Text(
                                text = "跳过头尾",
                                color = MaterialTheme.audioColors.secondaryTextColor,
                                fontSize = 10.sp
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f, true))
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_player_speed_btn),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(28.dp)
                                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                        model.dispatch(MediaPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.PLAY_SPEED_SETTING))
                                    },
                            )
                            // At exactly 1.0f the label shows the generic speed word; any other
                            // value is printed as a multiplier, for example 1.5x.
                            Text(
                                text = if (uiState.mediaPlaySpeed == 1.0f) "倍速" else "${uiState.mediaPlaySpeed}x",
                                color = MaterialTheme.audioColors.secondaryTextColor,
                                fontSize = 10.sp
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f, true))
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_player_list_btn),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(28.dp)
                                    .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                        model.dispatch(MediaPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.CATALOG))
                                    },
                            )
                            Text(
                                text = "目录",
                                color = MaterialTheme.audioColors.secondaryTextColor,
                                fontSize = 10.sp
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f, true))
                        // The whole column is the tap target. It checks isCollected at tap time:
                        // removal sends only the album id, while adding sends the full albumInfo.
                        Column(
                            modifier = Modifier
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    if (uiState.isCollected) {
                                        model.dispatch(MediaPlayerAction.CancelCollect(albumInfo.id))
                                    } else {
                                        model.dispatch(MediaPlayerAction.Collect(albumInfo))
                                    }
                                },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The icon and the text both switch on isCollected, so they change
                            // together once the view model updates the state.
                            Image(
                                painter = if (uiState.isCollected) painterResource(R.drawable.ic_player_remove_bookshelf)
                                else painterResource(R.drawable.ic_player_add_bookshelf),
                                contentDescription = null,
                                modifier = Modifier.size(28.dp)
                            )
                            Text(
                                text = if (uiState.isCollected) "已加书架" else "加入书架",
                                color = MaterialTheme.audioColors.secondaryTextColor,
                                fontSize = 10.sp
                            )
                        }
                    }
                    HeightSpacer(8.dp)
                    // value and readAheadValue are percentages from 0 to 100 matching range, and
                    // buffering is drawn as read-ahead. Each drag step dispatches ProgressChange,
                    // so the thumb moves through the view model while the user drags.
                    Seeker(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(16.dp),
                        value = uiState.progress,
                        readAheadValue = uiState.buffering,
                        onValueChange = { value: Float ->
                            model.dispatch(MediaPlayerAction.ProgressChange(value))
                        },
                        onValueChangeFinished = {
                            if (uiState.totalDurationValue != 0L) {
                                // The seek carries the percentage (0 to 100) left on the slider.
                                // The zero check means no seek is sent while the duration is still
                                // unknown.
                                model.dispatch(MediaPlayerAction.ProgressChangeFinished(uiState.progress))
                            }
                        },
                        range = 0f..100f,
                        colors = SeekerDefaults.seekerColors(
                            thumbColor = MaterialTheme.audioColors.trackPlayerProcessColor,
                            activeTrackColor = MaterialTheme.audioColors.trackPlayerUnBufferingColor,
                            activeTickColor = MaterialTheme.audioColors.trackPlayerProcessColor,
                            inactiveTrackColor = MaterialTheme.audioColors.trackPlayerBufferingColor
                        )
                    )

                    // Both durations arrive as ready-made strings in uiState, and this row only
                    // lays them out at either end.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = uiState.currentDuration,
                            color = MaterialTheme.audioColors.trackPlayerBufferingColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.weight(1f, true))
                        Text(
                            text = uiState.totalDuration,
                            color = MaterialTheme.audioColors.trackPlayerBufferingColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The five transport buttons hold no logic of their own; each one
                        // dispatches a single action and leaves the timing and track changes to
                        // the view model.
                        Image(
                            painter = painterResource(id = R.drawable.ic_player_backward),
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    model.dispatch(MediaPlayerAction.Backward)
                                }
                        )
                        Spacer(modifier = Modifier.weight(1f, true))
                        Image(
                            painter = painterResource(id = R.drawable.ic_player_seek_to_previous),
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    model.dispatch(MediaPlayerAction.SeekToPrevious)
                                }
                        )
                        Spacer(modifier = Modifier.weight(1f, true))
                        // The icon shows pause while isPlaying is true and play otherwise. The
                        // same PlayPause action is sent in both cases.
                        Image(
                            painter = if (uiState.isPlaying) painterResource(R.drawable.ic_player_pause)
                            else painterResource(R.drawable.ic_player_play),
                            contentDescription = null,
                            modifier = Modifier
                                .size(80.dp)
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    model.dispatch(MediaPlayerAction.PlayPause)
                                }
                        )
                        Spacer(modifier = Modifier.weight(1f, true))
                        Image(
                            painter = painterResource(id = R.drawable.ic_player_seek_to_next),
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    model.dispatch(MediaPlayerAction.SeekToNext)
                                }
                        )
                        Spacer(modifier = Modifier.weight(1f, true))
                        Image(
                            painter = painterResource(id = R.drawable.ic_player_forward),
                            contentDescription = null,
                            modifier = Modifier
                                .size(28.dp)
                                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                                    model.dispatch(MediaPlayerAction.Forward)
                                }
                        )
                    }
                }

                HeightSpacer(8.dp)

                // showFeedAd is only set once by the startup effect. A load failure or the user
                // closing the ad both hide it for the rest of this composition.
                if (showFeedAd) {
                    val adSetting = AdManager.setting!!
                    FeedAd(
                        modifier = Modifier.fillMaxWidth(),
                        adEntity = adSetting.mediaPlayerFeedAd,
                        onFailed = {
                            showFeedAd = false
                        },
                        onClose = {
                            showFeedAd = false
                        }
                    )
                    HeightSpacer(8.dp)
                }

                // The header and grid show whenever recommendAlbums is non-null, even when the
                // list is empty, in which case an empty 450dp grid still takes up space.
                uiState.recommendAlbums?.let {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            "相关推荐",
                            modifier = Modifier.weight(1f, true),
                            color = MaterialTheme.audioColors.primaryTextColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                        )

                        WidthSpacer(4.dp)
                        Text("左滑听更多", color = MaterialTheme.audioColors.tertiaryTextColor, fontSize = 14.sp)
                        Image(
                            painterResource(R.drawable.ic_item_more),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp)
                        )
                    }
                    HeightSpacer(8.dp)
                    // The grid state is remembered inside the let block, so it starts again at the
                    // first item whenever recommendations go from null to loaded.
                    val gridState = rememberLazyGridState()
                    // The height is fixed at 450dp because the surrounding vertical scroll gives
                    // no height bound. Three fixed rows split that height, and items flow column
                    // by column, so the user swipes sideways to see more.
                    LazyHorizontalGrid(
                        rows = GridCells.Fixed(3),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(450.dp),
                        state = gridState,
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each album adds its grid entries through recommendAlbumsGridItem, which
                        // is handed the navController so it can navigate when an entry is tapped.
                        uiState.recommendAlbums?.forEach { albumInfo ->
                            recommendAlbumsGridItem(albumInfo, navController)
                        }
                    }
                }

                // The spacer matches the bottom navigation-bar inset, so the end of the scrolled
                // content can move clear of that bar.
                HeightSpacer(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            }
        }
    )
}

/*
 * Shows the full-screen player for the track loaded in MediaPlayerManager and sends playback and
 * settings actions to TrackPlayerViewModel as TrackPlayerAction values. Album details and the
 * track list are read straight from MediaPlayerManager. The current track, progress, playback
 * flags and settings come from the view model's uiState, which is re-read on each recomposition.
 * Three remembered flags control the problem-report dialog, the reward dialog and the feed ad, and
 * the two ad flags are only set to true once, in a launch effect. The settings buttons open one
 * shared bottom sheet, and uiState.bottomSheetType picks which page it shows.
 */
package com.melvalia.audio.ui.screens.player

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melvalia.audio.R
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.ad.ui.feed.FeedAd
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.core.ext.truncateWithEllipsis
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.TimePauseType
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.CustomDialog
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.album.pages.AlbumTrackListPage
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.player.components.PlaySpeedSettingPage
import com.melvalia.audio.ui.screens.player.components.SettingButton
import com.melvalia.audio.ui.screens.player.components.SkipSettingPage
import com.melvalia.audio.ui.screens.player.components.TimePauseSettingPage
import com.melvalia.audio.ui.theme.audioColors
import com.melvalia.audio.core.ext.flowbus.postEventValue
import dev.vivvvek.seeker.Seeker
import dev.vivvvek.seeker.SeekerDefaults

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrackPlayer(
    modifier: Modifier = Modifier,
    model: TrackPlayerViewModel = hiltViewModel()
) {
    val controller = LocalNavController.current
    // collectAsState returns a State, and the code reads state.value inside its click lambdas as
    // well as during composition. Handlers therefore see the uiState current at click time, not
    // the value captured when the lambda was built.
    val state = model.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These flags use plain remember, not rememberSaveable. They go back to false whenever
    // TrackPlayer leaves composition and is composed again.
    val showReportDialog = remember { mutableStateOf(false) }
    val showFeedAd = remember { mutableStateOf(false) }
    val showRewardAdDialog = remember { mutableStateOf(false) }

    // With Unit as the key, this runs once when TrackPlayer enters composition, not on
    // recomposition. Both ad checks need AdManager.show, and the !! means AdManager.setting must
    // be non-null before this screen appears, or the effect throws.
    LaunchedEffect(Unit) {
        val adSetting = AdManager.setting!!
        if (AdManager.show && adSetting.mediaPlayerFeedAd.show) {
            showFeedAd.value = true
        }
        val currentTime = System.currentTimeMillis()
        // The reward dialog opens only when the current epoch millis is strictly greater than
        // rewardTime.valueLong. For example, with rewardTime 5000, a time of 5000 leaves the
        // dialog hidden and 5001 shows it.
        if (AdManager.show && adSetting.mediaPlayerRewardAd.show && currentTime > adSetting.rewardTime.valueLong) {
            showRewardAdDialog.value = true
        }
    }

    // The dialog is composed ahead of the Scaffold, and showReportDialog alone controls whether it
    // is visible. Sending, cancelling and dismissing each set the flag back to false.
    if (showReportDialog.value) {
        CustomDialog(
            Modifier.width(400.dp),
            true,
            true,
            inactiveButtonOnClick = { showReportDialog.value = false },
            title = "上报播放问题",
            positiveButtonText = "发送",
            positiveButtonOnClick = {
                showReportDialog.value = false
                try {
                    val email = context.getString(R.string.contact_email_text)
                    val appName = context.getString(R.string.app_name)
                    // ACTION_SENDTO with a bare mailto: URI limits the handlers to apps that
                    // accept the mailto scheme. The recipient is passed as a one-element array
                    // through EXTRA_EMAIL, as that extra expects.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:")
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "反馈播放问题($appName)")
                    // The album name and id come from MediaPlayerManager, while the track title,
                    // id and sort come from uiState. A null in any of them is written into the
                    // body as the literal text null by the string template.
                    val currentAlbumName = MediaPlayerManager.currentAlbumDetailInfo?.title
                    val currentAlbumId = MediaPlayerManager.currentAlbumDetailInfo?.id
                    val currentTrackName = state.value.albumTrackInfo?.title
                    val currentTrackId = state.value.albumTrackInfo?.id
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "专辑名称是：${currentAlbumName}[id:${currentAlbumId}]\n" +
                                "\n" +
                                "当前播放失败章节是：${currentTrackName}[id:${currentTrackId}][sort:${state.value.albumTrackInfo?.sort}]\n" +
                                "\n" +
                                "我们将会尽快处理该音频的播放问题。",
                    )
                    // Any exception from building or launching the intent, such as having no mail
                    // app, is caught and told to the user. The dialog has already been hidden by
                    // that point.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // On failure the code posts a ShowToast event through the flow bus instead of
                    // building a Toast here, so nothing is shown unless some listener handles that
                    // event.
                    postEventValue("ShowToast", "无法打开邮件应用！")
                }
            },
            inactiveButtonText = "取消",
            onDismissRequest = {
                showReportDialog.value = false
            }
        ) {
            // reportDialogText supplies the dialog's explanatory body. The buttons and title are
            // set in the arguments above.
            reportDialogText()
        }
    }

    // onDismissRequest is empty, so a back press or an outside tap leaves this dialog open and
    // only its buttons act. Cancel clears the flag and also pops this screen. The positive button
    // navigates to the mediaPlayerRewardAd route without clearing the flag.
    if (showRewardAdDialog.value) {
        // The setting is read again on each recomposition, so the same non-null precondition on
        // AdManager.setting applies here too.
        val adSetting = AdManager.setting!!
        val setting = adSetting.mediaPlayerRewardAd
        CustomDialog(
            onDismissRequest = { },
            title = "看视频解锁听书",
            positiveButtonText = "看视频",
            positiveButtonOnClick = {
                controller.navigate("mediaPlayerRewardAd")
            },
            inactiveButtonText = "取消",
            inactiveButtonOnClick = {
                showRewardAdDialog.value = false
                // 关闭当前页面
                controller.popBackStack()
            },
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = setting.description,
                    fontSize = 16.sp,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.audioColors.secondaryTextColor,
                )
            }
        }
    }

    // topBar is drawn even when the body below returns early, so the back and report icons stay
    // usable when there is no album or track list.
    Scaffold(
        modifier = modifier,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(WindowInsets.statusBars.asPaddingValues())
                    .padding(start = 8.dp, end = 16.dp, top = 12.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The retract icon only pops the navigation back stack. Playback is left to
                // whatever MediaPlayerManager is doing.
                Image(
                    painter = painterResource(id = R.drawable.ic_track_player_retract),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .onClick(onClick = { controller.popBackStack() }),
                )
                // The weighted spacer pushes the report icon to the far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_track_player_report),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .onClick(onClick = { showReportDialog.value = true }),
                )
            }
        },
        containerColor = MaterialTheme.audioColors.trackPlayerBackgroundColor
    ) { pv ->
        if (MediaPlayerManager.currentAlbumDetailInfo == null) {
            // With no album info, or with an empty track list, the body stays blank. The null
            // check here is what lets the !! on currentAlbumDetailInfo below hold.
            return@Scaffold
        }
        if (MediaPlayerManager.currentAlbumTracks.isEmpty()) {
            return@Scaffold
        }
        val scrollState = rememberScrollState()
        val currentAlbumDetailInfo = MediaPlayerManager.currentAlbumDetailInfo!!
        val currentAlbumTracks = MediaPlayerManager.currentAlbumTracks
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(pv)
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
        ) {
            HeightSpacer(8.dp)
            CoverImage(
                modifier = Modifier
                    .size(200.dp)
                    .clip(RoundedCornerShape(28.dp))
                    .align(Alignment.CenterHorizontally),
                url = currentAlbumDetailInfo.coverPath
            )
            // When uiState has no track yet, a fixed placeholder title is shown instead.
            val title = state.value.albumTrackInfo?.title ?: "未知标题"
            HeightSpacer(8.dp)
            Text(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            HeightSpacer(4.dp)
            // The album title is passed through truncateWithEllipsis(3) and " >" is appended after
            // it. Tapping it navigates to albumDetail/ followed by the album id.
            Text(
                text = currentAlbumDetailInfo.title.truncateWithEllipsis(3) + " >",
                fontSize = 14.sp,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .onClick(onClick = { controller.navigate("albumDetail/${currentAlbumDetailInfo.id}") }),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            HeightSpacer(12.dp)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label shows the timer state. If the timer is enabled with EPISODES and value
                // 3, the label is 剩3集. With MINUTES, the value is passed to transformTime. Any
                // other type, or a disabled timer, shows the default 定时 label.
                val text = if (state.value.mediaTimePauseSetting.enable) {
                    when (state.value.mediaTimePauseSetting.type) {
                        TimePauseType.EPISODES -> {
                            "剩" + state.value.mediaTimePauseSetting.value + "集"
                        }

                        TimePauseType.MINUTES -> {
                            transformTime(state.value.mediaTimePauseSetting.value)
                        }

                        else -> "定时"
                    }
                } else {
                    "定时"
                }
                // Each settings button only dispatches OpenBottomSheet with its own type. The
                // sheet itself is drawn further down, from isShowBottomSheet and bottomSheetType
                // in uiState.
                SettingButton(
                    imagePainter = painterResource(id = R.drawable.ic_player_timing_btn),
                    title = text,
                    onClick = { model.dispatch(TrackPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.TIME_PAUSE_SETTING)) },
                )
                Spacer(modifier = Modifier.weight(1f))
                SettingButton(
                    imagePainter = painterResource(id = R.drawable.ic_player_skip_btn),
                    title = "跳过头尾",
                    onClick = { model.dispatch(TrackPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.SKIP_TITLE_END_SETTING)) },
                )
                Spacer(modifier = Modifier.weight(1f))
                // The speed is compared exactly with 1f, which shows the plain 倍速 label. Any other
                // speed is shown through Float.toString, so 1.5f becomes 1.5x and 2f becomes 2.0x.
                val playSpeedText = if (state.value.playSetting.playSpeed == 1f) {
                    "倍速"
                } else {
                    "${state.value.playSetting.playSpeed}x"
                }
                SettingButton(
                    imagePainter = painterResource(id = R.drawable.ic_player_speed_btn),
                    title = playSpeedText,
                    onClick = { model.dispatch(TrackPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.PLAY_SPEED_SETTING)) },
                )
                Spacer(modifier = Modifier.weight(1f))
                SettingButton(
                    imagePainter = painterResource(id = R.drawable.ic_player_list_btn),
                    title = "目录",
                    onClick = { model.dispatch(TrackPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.CATALOG)) },
                )
                Spacer(modifier = Modifier.weight(1f))
                // The icon, label and action all depend on isCollected. Removing the album sends
                // only its id, while adding it sends the whole currentAlbumDetailInfo object.
                SettingButton(
                    imagePainter = if (state.value.isCollected) painterResource(id = R.drawable.ic_player_remove_bookshelf) else painterResource(
                        id = R.drawable.ic_player_add_bookshelf
                    ),
                    title = if (state.value.isCollected) "已加书架" else "加入书架",
                    onClick = {
                        if (state.value.isCollected) {
                            model.dispatch(TrackPlayerAction.CancelCollectAlbum(currentAlbumDetailInfo.id))
                        } else {
                            model.dispatch(TrackPlayerAction.CollectAlbum(currentAlbumDetailInfo))
                        }
                    }
                )
            }
            HeightSpacer(4.dp)
            // The seeker works in the 0..100 range, so state.progress is read as a value on that
            // scale. While dragging, each change is sent as ProgressChange. On release,
            // ProgressChangeFinished sends the progress then held in uiState, not the last dragged
            // value, so the final seek uses whatever ProgressChange left in the state.
            Seeker(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp),
                progress = state.value.progress,
                range = 0f..100f,
                bufferProgress = state.value.buffering,
                onValueChange = { model.dispatch(TrackPlayerAction.ProgressChange(it)) },
                onValueChangeFinished = { model.dispatch(TrackPlayerAction.ProgressChangeFinished(state.value.progress)) },
                colors = SeekerDefaults.seekerColors(
                    progressColor = MaterialTheme.audioColors.trackPlayerProcessColor,
                    bufferProgressColor = MaterialTheme.audioColors.trackPlayerUnBufferingColor,
                    thumbColor = MaterialTheme.audioColors.trackPlayerProcessColor,
                    thumbBufferingColor = MaterialTheme.audioColors.trackPlayerBufferingColor
                ),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both duration labels are strings already formatted in uiState. This row only
                // places them at the two ends.
                Text(
                    text = state.value.currentDuration,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.audioColors.trackPlayerBufferingColor,
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = state.value.totalDuration,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.audioColors.trackPlayerBufferingColor,
                )
            }
            // The transport row dispatches Backward, SeekToPrevious, PlayPause, SeekToNext and
            // Forward. The step and jump actions are separate, and their behaviour is defined by
            // the view model.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_player_backward),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .onClick(onClick = { model.dispatch(TrackPlayerAction.Backward) }),
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_player_seek_to_previous),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .onClick(onClick = { model.dispatch(TrackPlayerAction.SeekToPrevious) }),
                )
                Spacer(modifier = Modifier.weight(1f))
                // The centre button shows the pause icon while isPlaying is true and the play icon
                // otherwise. Tapping it always sends the same PlayPause action.
                val painter = if (state.value.isPlaying) {
                    painterResource(id = R.drawable.ic_player_pause)
                } else {
                    painterResource(id = R.drawable.ic_player_play)
                }
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp)
                        .onClick(onClick = { model.dispatch(TrackPlayerAction.PlayPause) }),
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_player_seek_to_next),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .onClick(onClick = { model.dispatch(TrackPlayerAction.SeekToNext) }),
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_player_forward),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .onClick(onClick = { model.dispatch(TrackPlayerAction.Forward) }),
                )
            }
            // Disliking the ad or its failing hides it for the rest of this screen's life. The flag
            // is remembered and is set to true only by the launch effect.
            if (showFeedAd.value) {
                HeightSpacer(4.dp)
                // The !! requires AdManager.setting to still be non-null whenever the feed ad is
                // composed.
                val adSetting = AdManager.setting!!
                // The ad is drawn on the player's own background colour so it blends into the
                // scrolling column.
                FeedAd(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.audioColors.trackPlayerBackgroundColor),
                    adEntity = adSetting.mediaPlayerFeedAd,
                    onClose = { showFeedAd.value = false },
                    onFailed = { showFeedAd.value = false }
                )
                HeightSpacer(8.dp)
            }
        }
    }

    // The sheet is composed after the Scaffold, not inside it, and it is visible while
    // uiState.isShowBottomSheet is true. Its state is created inside this branch, so each opening
    // starts fresh. Dismissing sends CloseBottomSheet, and the empty dragHandle removes the
    // default handle.
    if (state.value.isShowBottomSheet) {
        val sheetState = rememberModalBottomSheetState()
        ModalBottomSheet(
            onDismissRequest = { model.dispatch(TrackPlayerAction.CloseBottomSheet) },
            modifier = Modifier
                .fillMaxWidth(),
            sheetState = sheetState,
            containerColor = MaterialTheme.audioColors.trackPlayerBottomSheetBackgroundColor,
            dragHandle = { },
        ) {
            // The page shown inside the sheet is chosen by bottomSheetType each time uiState
            // changes, so switching types swaps the content without closing the sheet.
            when (state.value.bottomSheetType) {
                MediaPlayerBottomSheetType.TIME_PAUSE_SETTING -> {
                    // The timer page reports each choice through SetTimePauseSetting. The button
                    // label above then follows mediaTimePauseSetting from uiState.
                    TimePauseSettingPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        onClick = { model.dispatch(TrackPlayerAction.SetTimePauseSetting(it)) },
                    )
                }

                MediaPlayerBottomSheetType.PLAY_SPEED_SETTING -> {
                    // The speed page reports the chosen value through SetPlaySpeedSetting. The
                    // speed button label follows playSetting.playSpeed in uiState.
                    PlaySpeedSettingPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        onClick = { model.dispatch(TrackPlayerAction.SetPlaySpeedSetting(it)) },
                    )
                }

                MediaPlayerBottomSheetType.SKIP_TITLE_END_SETTING -> {
                    // The skip page dispatches SetSkipSetting only when a change is finished, not
                    // on every intermediate value.
                    SkipSettingPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        onSkipChangeFinished = { model.dispatch(TrackPlayerAction.SetSkipSetting(it)) },
                    )
                }

                MediaPlayerBottomSheetType.CATALOG -> {
                    // If the album info is null, the early return leaves the sheet open with
                    // nothing inside it.
                    val albumDetailInfo = MediaPlayerManager.currentAlbumDetailInfo ?: return@ModalBottomSheet
                    // The list and the player are matched by sort. trackIndex is the current
                    // track's sort, and a tap dispatches SelectTrack with the tapped track's sort,
                    // not its list position.
                    AlbumTrackListPage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        albumDetailInfo = albumDetailInfo,
                        albumTracks = MediaPlayerManager.currentAlbumTracks,
                        onClick = { _, track -> model.dispatch(TrackPlayerAction.SelectTrack(track.sort)) },
                        trackIndex = state.value.albumTrackInfo?.sort,
                        playFlag = state.value.isPlaying,
                    )
                }
            }
        }
    }
}

/*
 * Renders the account and settings screen as one scrolling composable: a header that leads to user
 * editing or login depending on UserManager.isLogin(), two tile shortcuts, a card of setting rows,
 * and a logout card composed only while logged in. Dialogs are driven by two kinds of state. Local
 * remembered booleans (logout confirmation, cache clearing) are flipped by taps. Flags in the view
 * model's uiState (offline notice, update) are cleared by dispatching MineAction values. Taps lead
 * to a navigation route on LocalNavController, to viewModel.dispatch, or to a platform service
 * such as the clipboard or an email intent. While the screen is composed, a lifecycle observer
 * built from the view model and a saveable timestamp is attached to the host lifecycle.
 */
package com.melvalia.audio.ui.screens.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BookmarkAdd
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Update
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.core.utils.MiscUtils
import com.melvalia.audio.ui.components.CustomDialog
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.mine.cache.ClearCacheDialog
import com.melvalia.audio.ui.screens.mine.components.SettingItem
import com.melvalia.audio.ui.screens.mine.components.UserCoverImage
import com.melvalia.audio.ui.screens.mine.logout.LogoutDialogDismissAction
import com.melvalia.audio.ui.screens.mine.logout.LogoutDialogNoOpLambda
import com.melvalia.audio.ui.screens.update.UpdateDialog
import com.melvalia.audio.ui.theme.audioColors
import com.melvalia.audio.update.AppUpdater
import com.melvalia.audio.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * bottomPadding is applied inside the scrolling column, so the last card can clear whatever the
 * caller draws along the bottom edge. The default view model comes from hiltViewModel, scoped to
 * the nearest ViewModelStoreOwner.
 */
@Composable
fun Mine(modifier: Modifier = Modifier, bottomPadding: Dp = 0.dp, viewModel: MineViewModel = hiltViewModel()) {
    val controller = LocalNavController.current
    // collectAsState turns the view model's state flow into Compose state, so each new uiState
    // recomposes this function and re-checks the offline and update dialog conditions below.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberSaveable keeps this value across configuration changes and saved-state restoration,
    // unlike the plain remember flags below. The same object is handed to the lifecycle observer
    // in the DisposableEffect.
    val lastGetUserInfoTime = rememberSaveable(init = MineLastGetUserInfoTimeInitializer)

    // These use plain remember, so an open logout or cache dialog is closed again after the
    // activity is recreated.
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showClearCacheDialog = remember { mutableStateOf(false) }

    // The confirmation stays composed as long as this flag is true. The cancel button clears the
    // flag directly, while the positive button leaves that to logoutFromMine.
    if (showLogoutDialog.value) {
        CustomDialog(
            positiveButtonText = "确定",
            inactiveButtonText = "点错了",
            title = "退出登录",
            content = MineComposables.logoutDialogContent,
            positiveButtonOnClick = {
                GlobalScope.launch(Dispatchers.IO) {
                    // Runs on GlobalScope rather than a composition scope, so the logout finishes
                    // even if this screen leaves composition while it is running.
                    // The dialog is only hidden after logout returns; the write happens from the
                    // IO thread on a Compose state object.
                    logoutFromMine(showLogoutDialog)
                }
            },
            inactiveButtonOnClick = LogoutDialogDismissAction { showLogoutDialog.value = false },
            onDismissRequest = LogoutDialogNoOpLambda,
        )
    }

    // ClearCacheDialog does its own work; this screen only opens it and resets the flag when it
    // asks to be dismissed.
    if (showClearCacheDialog.value) {
        ClearCacheDialog(Modifier.width(400.dp), onDismissRequest = { showClearCacheDialog.value = false })
    }

    // onDismissRequest is an empty lambda here, so the notice is closed only by its single button.
    // That button dispatches CloseOfflineDialog for the view model to handle.
    if (uiState.showOfflineDialog) {
        CustomDialog(
            onDismissRequest = {},
            inactiveButtonText = "知道了",
            title = "下线通知",
            inactiveButtonOnClick = { viewModel.dispatch(MineAction.CloseOfflineDialog) },
            content = MineComposables.offlineDialogContent,
        )
    }

    // Both conditions must hold. If showUpdateDialog is true while AppUpdater.updateInfo is null,
    // nothing is drawn and the flag stays set.
    if (uiState.showUpdateDialog && AppUpdater.updateInfo != null) {
        UpdateDialog(Modifier.size(400.dp, 400.dp), onDismissRequest = { viewModel.dispatch(MineAction.CloseUpdateDialog) })
    }


    // Keyed on Unit, the effect runs once when Mine enters composition and is disposed when Mine
    // leaves it. Recompositions do not register the observer again.
    DisposableEffect(key1 = Unit) {
        // The observer receives the view model and the saveable timestamp state, so it works with
        // the same value that survives recreation.
        val mineObserver = MineLifecycleObserver(viewModel, lastGetUserInfoTime)

        lifecycleOwner.lifecycle.addObserver(mineObserver)

        // As the lambda's last expression, this object is the effect's DisposableEffectResult. It
        // is given both the lifecycle and the observer, so its dispose step, run when the effect
        // leaves composition, has them at hand.
        MineLifecycleDisposable(lifecycleOwner.lifecycle, mineObserver)
    }

    val scrollState = rememberScrollState()
    // The Box stacks the full-size background image underneath the content column that follows it.
    Box(modifier = modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.drawable.bg_mine_light),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Modifier order matters here. Status-bar, horizontal and bottom padding come before
        // verticalScroll, so they frame the scroll viewport instead of scrolling away with the
        // content.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(horizontal = 16.dp)
                .padding(bottom = bottomPadding)
                .verticalScroll(scrollState)
        ) {
            HeightSpacer(20.dp)
            // The whole header row is one click target. The destination is chosen when the tap
            // happens, by calling isLogin() again, not when the row was composed.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onClick {
                        if (UserManager.isLogin()) {
                            controller.navigate("userEdit")
                        } else {
                            controller.navigate("login")
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The user's avatar path is used only when logged in and the user object is
                // non-null; otherwise a fixed fallback literal is passed.
                UserCoverImage(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                    url = if (UserManager.isLogin() && UserManager.user != null) UserManager.user!!.avatarPath else ""
                )
                WidthSpacer(dp = 8.dp)
                // weight(1f) gives the text column all the width left after the 80 dp avatar, the
                // 8 dp spacer and the arrow icon. This keeps the arrow at the right edge and lets
                // a long nickname or account ellipsize on one line.
                Column(
                    modifier = Modifier.weight(1f, fill = true),
                ) {
                    // This branch reads UserManager.user with !!, so it relies on user being
                    // non-null whenever isLogin() is true; unlike the avatar above, it makes no
                    // separate null check.
                    if (UserManager.isLogin()) {
                        Text(
                            text = UserManager.user!!.nickname,
                            color = MaterialTheme.audioColors.primaryTextColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 18.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        HeightSpacer(4.dp)
                        Text(
                            "ID: ${UserManager.user!!.account}",
                            color = MaterialTheme.audioColors.tertiaryTextColor,
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    } else {
                        // The logged-out title has no maxLines, whereas the subtitle below is
                        // limited to one line with an ellipsis.
                        Text(
                            text = "登录/注册",
                            color = MaterialTheme.audioColors.primaryTextColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 18.sp,
                        )
                        HeightSpacer(4.dp)
                        Text(
                            "登录即可免费同步云端收藏~",
                            color = MaterialTheme.audioColors.tertiaryTextColor,
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_item_more),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.audioColors.primaryColor),
                    )
                }
            }


            HeightSpacer(20.dp)

            // The two tiles each take weight(1f), so they split the row width left after the 7 dp
            // spacer equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // clip comes before background so the fill gets rounded corners, and padding comes
                // after background so the 20 dp vertical space lies inside the coloured area. A
                // tap navigates to mineNotice.
                Box(
                    modifier = Modifier
                        .weight(1f, fill = true)
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.audioColors.settingItemBackgroundColor)
                        .padding(vertical = 20.dp)
                        .onClick { controller.navigate("mineNotice") },
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_setting_notice),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                        )
                        WidthSpacer(4.dp)
                        Text(
                            text = "我的消息",
                            color = MaterialTheme.audioColors.primaryTextColor,
                            fontSize = 16.sp,
                        )
                    }
                }
                WidthSpacer(7.dp)
                // The tap only sets the local flag; the ClearCacheDialog block near the top reacts
                // to it on the next recomposition.
                Box(
                    modifier = Modifier
                        .weight(1f, fill = true)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White)
                        .padding(vertical = 20.dp)
                        .onClick {
                            showClearCacheDialog.value = true
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_setting_clear_cache),
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                        )
                        WidthSpacer(4.dp)
                        Text(
                            text = "清理缓存",
                            color = MaterialTheme.audioColors.primaryTextColor,
                            fontSize = 16.sp,
                        )
                    }
                }
            }

            HeightSpacer(12.dp)

            // The card is built from clip, background and then padding, so the 16/20 dp inset sits
            // inside the rounded coloured area around the setting rows.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .clip(RoundedCornerShape(24.dp))
                    .background(MaterialTheme.audioColors.settingItemBackgroundColor)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp)
            ) {
                // A tap navigates to the feedback route.
                SettingItem(
                    modifier = Modifier.fillMaxWidth(),
                    icon = MineComposables.feedbackIcon,
                    settingName = "意见反馈",
                    onClick = { controller.navigate("feedback") }
                )

                HeightSpacer(16.dp)

                // 推荐给好友
                SettingItem(
                    modifier = Modifier.fillMaxWidth(),
                    icon = MineComposables.shareIcon,
                    settingName = "推荐给好友",
                    onClick = {
                        try {
                            // The clipboard service is looked up by its name and
                            // cast; any failure, including the cast, lands in the empty catch and
                            // the toast is not shown.
                            val clipboardManager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // AppUpdater.shareAppUrl is copied as plain text. The toast event is
                            // posted only after setPrimaryClip returns, through the flow-bus
                            // helper under the key ShowToast.
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("", AppUpdater.shareAppUrl))
                            postEventValue("ShowToast", "APP下载地址已复制到粘贴板~快去分享吧~")
                        } catch (e: Exception) {
                        }
                    }
                )

                HeightSpacer(16.dp)

                // 我要求书
                SettingItem(
                    modifier = Modifier.fillMaxWidth(),
                    icon = MineComposables.pleaseAlbumIcon,
                    settingName = "我要求书",
                    onClick = { controller.navigate("pleaseAlbum") }
                )

                HeightSpacer(16.dp)

                // 联系我们
                val contactEmail = context.getString(R.string.contact_email_text)
                // contactEmail is read from a string resource during composition. It serves both
                // as the row's description and as the recipient placed in the intent.
                SettingItem(
                    modifier = Modifier.fillMaxWidth(),
                    icon = MineComposables.contactIcon,
                    settingName = "联系我们",
                    settingDesc = contactEmail,
                    onClick = {
                        val data = Uri.parse("mailto:")
                        val intent = Intent(Intent.ACTION_SENDTO).apply { setData(data) }
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contactEmail))
                        try {
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the intent. The empty catch swallows it, so the tap then has no
                            // visible effect.
                            context.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }
                )

                HeightSpacer(16.dp)

                // 检查更新
                val appVersion = MiscUtils.getAppVersion(context)
                // The version string from MiscUtils.getAppVersion is shown as the description. The
                // tap only dispatches CheckUpdate; the only update UI in this function is the
                // dialog gated on showUpdateDialog and AppUpdater.updateInfo above.
                SettingItem(
                    modifier = Modifier.fillMaxWidth(),
                    icon = MineComposables.updateIcon,
                    settingName = "检查更新",
                    settingDesc = appVersion,
                    onClick = { viewModel.dispatch(MineAction.CheckUpdate) }
                )
            }
            HeightSpacer(12.dp)

            // The logout card is composed only while isLogin() returns true at composition time.
            if (UserManager.isLogin()) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .clip(RoundedCornerShape(24.dp))
                        .background(MaterialTheme.audioColors.settingItemBackgroundColor)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                ) {
                    // The account is read with !! under the same assumption as the header: a
                    // logged-in state implies a non-null user.
                    val account = UserManager.user!!.account
                    // The tap only opens the confirmation dialog; logout itself runs from that
                    // dialog's positive button.
                    SettingItem(
                        modifier = Modifier.fillMaxWidth(),
                        icon = MineComposables.logoutIcon,
                        settingName = "退出登录",
                        settingDesc = account,
                        onClick = { showLogoutDialog.value = true }
                    )
                }
            }
        }
    }


}

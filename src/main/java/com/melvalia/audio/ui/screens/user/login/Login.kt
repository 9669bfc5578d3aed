/*
 * Draws the login screen and sends each input and button press to LoginViewModel as a LoginAction,
 * redrawing from the uiState it collects. Three effects form the flow after login: once the view
 * model sets isLogin, a toast is posted and a data sync is dispatched for uiState.userId; once
 * isSync is set, the screen pops itself off the back stack. Optional account and password
 * arguments fill both fields in advance. A local flag shows a password-recovery dialog that opens
 * a mail app, and a looping Lottie animation covers the form while uiState.isLoading is true.
 */
package com.melvalia.audio.ui.screens.user.login

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.CustomDialog
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

/**
 * When both account and password are given, they go through the same InputAccount and
 * InputPassword actions that typing uses, so the view model holds them as if entered by hand. The
 * view model comes from Hilt by default and can be passed in directly instead.
 */
@Composable
fun Login(
    modifier: Modifier = Modifier,
    account: String? = null,
    password: String? = null,
    model: LoginViewModel = hiltViewModel(),
) {
    val controller = LocalNavController.current
    val context = LocalContext.current
    // Collecting the StateFlow as Compose state means every new uiState from the view model
    // recomposes this function, and each effect and field below reads its values from here.
    val uiState by model.uiState.collectAsState()
    // Kept only by remember, so the dialog flag resets if the screen leaves composition; it is not
    // stored in the view model.
    var showDialog by remember { mutableStateOf(false) }

    // Keyed on isLogin, so the effect runs on the first composition and again each time the flag
    // flips; the if makes sure only the change to true posts the toast and starts the sync.
    LaunchedEffect(key1 = uiState.isLogin) {
        if (uiState.isLogin) {
            postEventValue("ShowToast", "登录成功！正在同步书架/历史数据...")
            model.dispatch(LoginAction.SyncData(uiState.userId))
        }
    }
    // Leaving the screen waits for the sync flag, not the login flag, so the user stays on this
    // screen while the shelf and history data are still syncing.
    LaunchedEffect(key1 = uiState.isSync) {
        if (uiState.isSync) {
            controller.popBackStack()
        }
    }

    // Keyed only on account: the two fields are filled again when account changes, not when only
    // password changes. Nothing is filled if either argument is null.
    LaunchedEffect(key1 = account) {
        if (account != null && password != null) {
            model.dispatch(LoginAction.InputAccount(account))
            model.dispatch(LoginAction.InputPassword(password))
        }
    }

    // onDismissRequest does nothing, so the dialog closes only through its two buttons, both of
    // which clear showDialog.
    if (showDialog) {
        CustomDialog(modifier = Modifier.width(400.dp),
            onDismissRequest = {},
            title = "找回密码",
            content = passwordRecoveryHint,
            positiveButtonText = "立即发送",
            positiveButtonOnClick = {
                showDialog = false
                try {
                    val email = context.getString(R.string.contact_email_text)
                    val appName = context.getString(R.string.app_name)
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
                    // recipient, subject and body are passed as extras so the user only fills in
                    // the blank lines of the body.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:")
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "帮忙找回密码($appName)")
                    intent.putExtra(Intent.EXTRA_TEXT,
                        "请帮助我找回密码。\n\n" + "我注册用的邮箱/手机号是：\n\n" + "我的联系方式是：\n\n" + "请准确填写以上信息，我们将会在1个工作日内帮你找回密码。")
                    // startActivity throws when no app can handle the intent, and the catch turns
                    // that into a toast instead of a crash.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    postEventValue("ShowToast", "无法打开邮件应用！")
                }
            },
            inactiveButtonText = "暂时不用",
            inactiveButtonOnClick = {
                showDialog = false
            })
    }

    // The gradient goes from a light green at the top to near-white, and the last two stops are
    // the same, so the lower two-thirds stay one flat color.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFFE8FFEF),
                Color(0xFFF9F9F9),
                Color(0xFFF9F9F9)))),
        contentAlignment = Alignment.TopStart
    ) {
        val scrollState = rememberScrollState()
        // verticalScroll comes before the status-bar padding, so the inset padding sits inside the
        // scrolling content and scrolls with it, and the form can still be reached on short
        // screens or with the keyboard open.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(WindowInsets.statusBars.asPaddingValues()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //返回按钮
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(id = R.drawable.ic_back),
                    modifier = Modifier
                        .size(24.dp)
                        .onClick { controller.popBackStack() },
                    contentDescription = null
                )
                // This weighted spacer takes up the rest of the row, so the back icon stays pinned
                // at the start.
                Spacer(modifier = Modifier.weight(1f))
            }
            HeightSpacer(50.dp)
            Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = null,
                    modifier = Modifier.size(82.dp))
                HeightSpacer(4.dp)
                Image(painter = painterResource(id = R.drawable.ic_app_name),
                    contentDescription = null,
                    modifier = Modifier.size(128.dp, 42.dp))
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                HeightSpacer(20.dp)
                // The field shows uiState.account and sends each change to the view model instead
                // of keeping local state. A keystroke only shows up after the view model emits a
                // new uiState with the updated text.
                BasicTextField(value = uiState.account, onValueChange = {
                    model.dispatch(LoginAction.InputAccount(it))
                }, textStyle = TextStyle(color = MaterialTheme.audioColors.loginInputAccountTextColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp),
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    decorationBox = {
                        Box(
                            modifier = Modifier
                                .height(50.dp)
                                .border(1.dp,
                                    MaterialTheme.audioColors.primaryColor,
                                    shape = RoundedCornerShape(63.dp))
                                .clip(RoundedCornerShape(63.dp))
                                .background(MaterialTheme.audioColors.loginInputAccountBoxColor)
                                .padding(horizontal = 16.dp, vertical = 13.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The placeholder and the field's inner text (it()) are drawn in the
                            // same centered Box. The hint appears only while the account is empty
                            // and disappears with the first character.
                            if (uiState.account.isEmpty()) {
                                Text(text = "邮箱/手机号码",
                                    color = MaterialTheme.audioColors.loginInputAccountTextColor,
                                    fontSize = 16.sp,
                                    lineHeight = 16.sp)
                            }
                            it()
                        }
                    })
                HeightSpacer(12.dp)
                // PasswordVisualTransformation masks only what is displayed; the view model still
                // receives and stores the plain text. Unlike the account box, this box has no
                // border.
                BasicTextField(value = uiState.password, onValueChange = {
                    model.dispatch(LoginAction.InputPassword(it))
                }, textStyle = TextStyle(color = MaterialTheme.audioColors.loginInputPasswordTextColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp),
                    modifier = Modifier.fillMaxWidth(),
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    decorationBox = {
                        Box(
                            modifier = Modifier
                                .height(50.dp)
                                .clip(RoundedCornerShape(63.dp))
                                .background(MaterialTheme.audioColors.loginInputPasswordBoxColor)
                                .padding(horizontal = 16.dp, vertical = 13.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            if (uiState.password.isEmpty()) {
                                Text(text = "输入密码",
                                    color = MaterialTheme.audioColors.loginInputPasswordTextColor,
                                    fontSize = 16.sp,
                                    lineHeight = 16.sp)
                            }
                            it()
                        }
                    })
                HeightSpacer(12.dp)
                // The whole row is clickable, including the empty space left of the text, so a tap
                // anywhere across the width opens the recovery dialog.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onClick { showDialog = true },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    Text(text = "忘记密码？",
                        color = MaterialTheme.audioColors.primaryTextColor,
                        fontSize = 12.sp,
                        lineHeight = 12.sp,
                        fontWeight = FontWeight.Bold)
                }
                HeightSpacer(12.dp)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(57.dp))
                        .background(Brush.horizontalGradient(
                            listOf(
                                MaterialTheme.audioColors.positiveButtonBackgroundStartColor,
                                MaterialTheme.audioColors.positiveButtonBackgroundEndColor
                            ),
                            startX = 0f,
                            endX = 300f
                        ))
                        .padding(vertical = 12.dp)
                        .onClick {
                            // The button only dispatches Login and does nothing itself on success.
                            // The isLogin effect above reacts when the view model reports success.
                            model.dispatch(LoginAction.Login)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "登录",
                        color = MaterialTheme.audioColors.positiveButtonTextColor,
                        fontSize = 16.sp)
                }
                HeightSpacer(8.dp)
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "注册账号",
                        color = MaterialTheme.audioColors.primaryTextColor,
                        fontSize = 14.sp,
                        modifier = Modifier.onClick {
                            // Popping before navigating replaces this screen with the register
                            // screen. Back from register then returns to the screen below login,
                            // not to login.
                            controller.popBackStack()
                            controller.navigate("register")
                        })
                }
            }
        }
        // The animation is drawn after the Column inside the Box, so it sits on top of the form;
        // it is removed from composition as soon as isLoading turns false.
        if (uiState.isLoading) {
            // The composition loads asynchronously and is null until it is ready, so for a short
            // time the animation can be in place without drawing anything.
            val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.loading))
            val progress by animateLottieCompositionAsState(
                composition = composition,
                isPlaying = uiState.isLoading,
                restartOnPlay = false,
                speed = 1f,
                iterations = LottieConstants.IterateForever
            )
            // With align to Center and a 10 dp upward offset, the 150 dp animation sits just above
            // the middle of the screen.
            LottieAnimation(composition = composition,
                progress = progress,
                modifier = Modifier
                    .size(150.dp)
                    .align(Alignment.Center)
                    .offset(y = (-10).dp))
        }
    }
}

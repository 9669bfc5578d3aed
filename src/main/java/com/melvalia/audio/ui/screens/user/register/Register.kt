/*
 * Draws the account registration screen and keeps it in step with RegisterViewModel. The model's
 * uiState is collected as Compose state, so each emission recomposes the fields, their message
 * lines and the loading overlay. Every keystroke goes back to the model as a RegisterAction, and
 * the fields show only what the model returns. The submit button dispatches Register. When the
 * model later reports isRegistered, a keyed effect closes this screen and opens the login route
 * with the entered account and password.
 */
package com.melvalia.audio.ui.screens.user.register

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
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
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

/**
 * The view model comes from Hilt by default, so it is scoped to the current navigation entry.
 * Tests or previews can pass their own RegisterViewModel through the model parameter.
 */
@Composable
fun Register(modifier: Modifier = Modifier, model: RegisterViewModel = hiltViewModel()) {

    val controller = LocalNavController.current
    val context = LocalContext.current

    // uiState.value is read throughout the layout, so any change to any field of the state
    // recomposes this function and its children.
    val uiState = model.uiState.collectAsState()

    // Keyed on isRegistered, so the block runs on first composition and again each time the flag
    // changes. It navigates only when the flag is true; a change back to false starts the effect
    // but does nothing.
    LaunchedEffect(uiState.value.isRegistered) {
        if (uiState.value.isRegistered){
            // The register entry is popped before the login route is pushed. The login screen
            // therefore replaces it rather than stacking on top, and back from login does not
            // return here.
            controller.popBackStack()
            // Account and password are encoded as path segments of the route, so "/", "?", "#" or
            // "%" in them still fit the two-argument login route.
            controller.navigate("login/${Uri.encode(uiState.value.account)}/${Uri.encode(uiState.value.password)}")
        }
    }

    Box(modifier = modifier
        .fillMaxSize()
        .background(MaterialTheme.audioColors.registerBackgroundColor),
        contentAlignment = Alignment.TopStart) {

        // Status bar insets are applied as padding so the back icon and title are not drawn under
        // the system bar.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(WindowInsets.statusBars.asPaddingValues()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {

                Image(painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .onClick {
                            // The back icon just pops this entry. No action is sent to the model,
                            // so any text already typed is dropped with the screen.
                            controller.popBackStack()
                        }
                )

                // The weighted spacer takes the rest of the row, keeping the icon pinned at the
                // start.
                Spacer(Modifier.weight(1f))

            }

            HeightSpacer(22.dp)

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp), horizontalAlignment = Alignment.CenterHorizontally) {

                Text(text = "注册一个新账号", color = MaterialTheme.audioColors.primaryTextColor, fontSize = 30.sp, fontWeight = FontWeight.Bold, lineHeight = 30.sp)

            }

            HeightSpacer(40.dp)

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A controlled field: it shows uiState.account, and onValueChange only dispatches
                // InputAccount. The typed text appears only after the model writes it back into
                // the state. If the model ignored the action, the field would not change.
                BasicTextField(
                    value = uiState.value.account,
                    onValueChange = {
                        model.dispatch(RegisterAction.InputAccount(it))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = MaterialTheme.audioColors.primaryTextColor, fontSize = 16.sp, textAlign = TextAlign.Center, lineHeight = 16.sp),
                    singleLine = true,
                    decorationBox = {

                        Box(modifier = Modifier
                            .height(50.dp)
                            .clip(RoundedCornerShape(63.dp))
                            .background(MaterialTheme.audioColors.registerInputBoxColor)
                            .padding(horizontal = 16.dp, vertical = 13.dp),
                            contentAlignment = Alignment.Center
                        ) {

                            // The placeholder is drawn only while the bound value is empty, so it
                            // disappears as soon as the model stores the first character.
                            if (uiState.value.account.isEmpty()) {
                                Text(text = "请输入邮箱/手机号码",
                                    color = MaterialTheme.audioColors.secondaryTextColor,
                                    fontSize = 16.sp,
                                    lineHeight = 16.sp
                                )
                            }

                            // it() draws the editable text itself. Calling it after the
                            // placeholder places it on top in the same centred Box. Leaving it out
                            // would hide the typed text and the cursor.
                            it()
                        }
                    }
                )

                HeightSpacer(6.dp)

                // The message colour follows accountState. 0 uses the secondary text colour and 1
                // uses green. Any other value, for example 2 or -1, falls to red.
                Text(text = uiState.value.accountMessage, color = when (uiState.value.accountState) {
                    0 -> MaterialTheme.audioColors.secondaryTextColor
                    1 -> Color.Green
                    else -> Color.Red
                }, fontSize = 14.sp, lineHeight = 14.sp)

                HeightSpacer(12.dp)

                // Same controlled pattern as the account field, sending InputPassword.
                // PasswordVisualTransformation only masks what is displayed; the state and the
                // action still carry the plain text.
                BasicTextField(
                    value = uiState.value.password,
                    onValueChange = {
                        model.dispatch(RegisterAction.InputPassword(it))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = MaterialTheme.audioColors.primaryTextColor, fontSize = 16.sp, textAlign = TextAlign.Center, lineHeight = 16.sp),
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    decorationBox = {

                        Box(modifier = Modifier
                            .height(50.dp)
                            .clip(RoundedCornerShape(63.dp))
                            .background(MaterialTheme.audioColors.registerInputBoxColor)
                            .padding(horizontal = 16.dp, vertical = 13.dp),
                            contentAlignment = Alignment.Center
                        ) {

                            if (uiState.value.password.isEmpty()) {
                                Text(text = "请输入您的密码",
                                    color = MaterialTheme.audioColors.secondaryTextColor,
                                    fontSize = 16.sp,
                                    lineHeight = 16.sp
                                )
                            }

                            it()
                        }
                    }
                )

                HeightSpacer(6.dp)

                // passwordState maps to colours exactly as accountState does: 0 secondary, 1
                // green, anything else red.
                Text(text = uiState.value.passwordMessage, color = when (uiState.value.passwordState) {
                    0 -> MaterialTheme.audioColors.secondaryTextColor
                    1 -> Color.Green
                    else -> Color.Red
                }, fontSize = 14.sp, lineHeight = 14.sp)

                HeightSpacer(12.dp)

                // Second password entry, sent as its own InputPassword2 action; the view model
                // sets password2Message and password2State from it.
                BasicTextField(
                    value = uiState.value.password2,
                    onValueChange = {
                        model.dispatch(RegisterAction.InputPassword2(it))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = MaterialTheme.audioColors.primaryTextColor, fontSize = 16.sp, textAlign = TextAlign.Center, lineHeight = 16.sp),
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    decorationBox = {

                        Box(modifier = Modifier
                            .height(50.dp)
                            .clip(RoundedCornerShape(63.dp))
                            .background(MaterialTheme.audioColors.registerInputBoxColor)
                            .padding(horizontal = 16.dp, vertical = 13.dp),
                            contentAlignment = Alignment.Center
                        ) {

                            if (uiState.value.password2.isEmpty()) {
                                Text(text = "请再次输入您的密码",
                                    color = MaterialTheme.audioColors.secondaryTextColor,
                                    fontSize = 16.sp,
                                    lineHeight = 16.sp
                                )
                            }

                            it()
                        }

                    }
                )

                HeightSpacer(6.dp)

                // password2State uses the same 0, 1 and other colour mapping as the two lines
                // above.
                Text(text = uiState.value.password2Message, color = when (uiState.value.password2State) {
                    0 -> MaterialTheme.audioColors.secondaryTextColor
                    1 -> Color.Green
                    else -> Color.Red
                }, fontSize = 14.sp, lineHeight = 14.sp)

                HeightSpacer(20.dp)

                // The gradient runs from x = 0 to x = 300 pixels and Compose clamps it by default.
                // On a button wider than 300 px, everything to the right of that point is the flat
                // end colour.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(57.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                MaterialTheme.audioColors.positiveButtonBackgroundStartColor,
                                MaterialTheme.audioColors.positiveButtonBackgroundEndColor
                            ), 0f, 300f
                        )
                    )
                    .padding(vertical = 12.dp).onClick { model.dispatch(RegisterAction.Register) },
                    contentAlignment = Alignment.Center) {

                    // The click on this Box dispatches Register whatever the three field states
                    // currently are. Nothing on this screen disables or blocks the button.
                    Text(text = "立即注册", color = MaterialTheme.audioColors.positiveButtonTextColor, fontSize = 16.sp)

                }

            }

        }

        // 加载动画
        if (uiState.value.isLoading) {

            // This composition is remembered only while isLoading is true. When loading ends the
            // branch leaves the composition, so the next loading phase loads the raw resource
            // again.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
            // isPlaying is always true inside this branch, and IterateForever loops the animation
            // until isLoading turns false and the branch is removed.
            val progress by animateLottieCompositionAsState(
                composition = composition,
                isPlaying = uiState.value.isLoading,
                iterations = LottieConstants.IterateForever
            )

            // The overlay is declared after the Column inside the same Box, so it draws on top of
            // the form. It is centred and lifted 10 dp. The form underneath still receives clicks,
            // because nothing here blocks input.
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

/*
 * Shows a screen where the signed-in user can change their nickname and save it through
 * UserEditViewModel. The screen renders the view model's uiState (nickname, avatarUrl, isEdit,
 * isLoading) and sends input back as UserEditAction values through dispatch, so data flows from
 * the model to the screen and actions flow back. Account, email and phone are read straight from
 * UserManager.user and are display-only. When isEdit turns true the screen pops itself off the
 * back stack, and while isLoading is true a looping Lottie animation is drawn over the centre.
 */
package com.melvalia.audio.ui.screens.user.edit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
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
import com.melvalia.audio.ui.screens.mine.components.UserCoverImage
import com.melvalia.audio.ui.theme.audioColors
import com.melvalia.audio.user.UserManager

/**
 * The model defaults to a Hilt view model scoped to the current navigation entry; a caller can
 * pass its own instance instead.
 */
@Composable
fun UserEdit(
    modifier: Modifier = Modifier,
    model: UserEditViewModel = hiltViewModel()
) {
    val navController = LocalNavController.current

    val context = LocalContext.current
    // Each state.value read below subscribes that part of the UI, so it recomposes whenever the
    // view model emits a new state.
    val state = model.uiState.collectAsState()
    // The screen assumes a user is already signed in. UserManager.user must be non-null before
    // this composable runs, or the !! throws.
    val user = UserManager.user!!

    // Keyed on isEdit, so the effect reruns only when that flag changes. On entry with false it
    // does nothing. Once the model reports true, the screen leaves. If isEdit were already true on
    // entry, the screen would pop immediately.
    LaunchedEffect(state.value.isEdit) {
        if (state.value.isEdit) {
            navController.popBackStack()
        }
    }

    // The outer Box lets the loading animation below stack on top of the form column, centred on
    // the whole screen.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFE8FFEF),
                        Color(0xFFF9F9F9),
                        Color(0xFFF9F9F9),
                    )
                )
            )
    ) {
        // Padding by the status bar insets keeps the header from being drawn under the system
        // status bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The back icon is aligned to the start and the title to the centre of the full-width
            // Box. The title stays centred on the screen whatever the icon's width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .onClick {
                            // Leaves without dispatching EditUserInfo, so any typed nickname is
                            // not saved.
                            navController.popBackStack()
                        },
                )
                Text(
                    text = "编辑信息",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            HeightSpacer(20.dp)

            // The avatar comes from the UI state, not from UserManager.user. It is clipped to a
            // 150 dp circle.
            UserCoverImage(
                modifier = Modifier
                    .size(150.dp)
                    .clip(CircleShape),
                state.value.avatarUrl
            )

            HeightSpacer(16.dp)

            // The field is fully controlled. It shows state.nickname, and each keystroke only
            // dispatches InputNickname. Typed text appears only once the model writes it back into
            // the state.
            BasicTextField(
                value = state.value.nickname,
                onValueChange = {
                    model.dispatch(UserEditAction.InputNickname(it))
                },
                modifier = Modifier
                    .fillMaxWidth(),
                textStyle = TextStyle(
                    color = MaterialTheme.audioColors.loginInputAccountTextColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.audioColors.primaryColor,
                                shape = RoundedCornerShape(63.dp)
                            )
                            .clip(RoundedCornerShape(63.dp))
                            .background(MaterialTheme.audioColors.loginInputAccountBoxColor)
                            .padding(horizontal = 16.dp, vertical = 13.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // While the state nickname is empty, the user's current nickname is shown
                        // as a placeholder behind the input. It is only a hint and is not part of
                        // the state.
                        if (state.value.nickname.isEmpty()) {
                            Text(
                                text = user.nickname,
                                color = MaterialTheme.audioColors.loginInputAccountTextColor,
                                fontSize = 16.sp,
                                lineHeight = 16.sp,
                            )
                        }
                        // The real input is drawn after the placeholder, so it sits on top of it.
                        // A decorationBox must call innerTextField exactly once.
                        innerTextField()
                    }
                }
            )

            HeightSpacer(16.dp)

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // These rows read the UserManager user directly, not the UI state, so they show
                // whatever that user holds when the screen composes.
                Text(
                    text = "ID: ${user.account}",
                    color = MaterialTheme.audioColors.secondaryTextColor,
                    fontSize = 16.sp,
                    lineHeight = 16.sp
                )
                HeightSpacer(12.dp)
                Text(
                    text = "邮箱: ${user.email}",
                    color = MaterialTheme.audioColors.secondaryTextColor,
                    fontSize = 16.sp,
                    lineHeight = 16.sp
                )
                HeightSpacer(12.dp)
                Text(
                    text = "手机号: ${user.phone}",
                    color = MaterialTheme.audioColors.secondaryTextColor,
                    fontSize = 16.sp,
                    lineHeight = 16.sp
                )
            }

            HeightSpacer(12.dp)

            // endX is in pixels. On a screen wider than 300 px, the gradient finishes early and
            // the end colour fills the rest of the button.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(57.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                MaterialTheme.audioColors.positiveButtonBackgroundStartColor,
                                MaterialTheme.audioColors.positiveButtonBackgroundEndColor
                            ),
                            startX = 0f, endX = 300f
                        )
                    )
                    .padding(vertical = 12.dp)
                    .onClick {
                        // Saving is handled in the model. The outcome reaches this screen only
                        // through the state: isLoading shows the spinner and isEdit closes the
                        // screen.
                        model.dispatch(UserEditAction.EditUserInfo)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "保存修改",
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }

        // Loading
        if (state.value.isLoading) {
            // The composition is loaded from a raw resource and stays null until parsing finishes.
            // During that time LottieAnimation draws nothing.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
            // This block composes only while isLoading is true, so isPlaying is always true here.
            // With IterateForever, the animation loops until the block leaves composition.
            val progress by animateLottieCompositionAsState(
                composition,
                isPlaying = state.value.isLoading,
                restartOnPlay = false,
                iterations = LottieConstants.IterateForever
            )
            // The animation is drawn at 150 dp, centred in the outer Box and nudged 10 dp upward.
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

/*
 * Renders a feedback form: four type chips, a multi-line content field, a single-line contact
 * field, a gradient submit button and a looping Lottie loading overlay. The screen keeps no state
 * of its own. It reads `uiState` from `FeedbackViewModel` and sends each chip tap, keystroke and
 * submit tap back as a `FeedbackAction` through `model.dispatch`. What it shows is therefore only
 * what the model stores. Once `uiState.isFeedback` turns true, the screen pops itself off the
 * navigation back stack.
 */
package com.melvalia.audio.ui.screens.mine.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

/**
 * The opt-in is required because `FlowRow` is marked `ExperimentalLayoutApi`. `hiltViewModel()`
 * supplies the model from the nearest ViewModel store owner unless a caller passes one in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Feedback(
    modifier: Modifier = Modifier,
    model: FeedbackViewModel = hiltViewModel()
) {

    val navController = LocalNavController.current
    val context = LocalContext.current
    // `collectAsState()` without an initial value exists only for `StateFlow`, so `uiState` always
    // has a current value. Each emission recomposes the screen.
    val uiState by model.uiState.collectAsState()

    // Keyed on the flag, so the effect reruns only when `isFeedback` changes. It pops once on each
    // false-to-true change, and pops at once if the flag is already true on first composition.
    LaunchedEffect(uiState.isFeedback) {
        if (uiState.isFeedback) {
            navController.popBackStack()
        }
    }

    // The outer `Box` lets the loading overlay, added last, draw on top of the form `Column`.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.feedbackBackground)
    ) {
        // Status-bar inset padding keeps the header out from under the status bar. The 16dp
        // horizontal padding then applies inside that.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The back icon and the title share one full-width `Box`. The title is therefore
            // centred on the whole width, not on the space left after the icon.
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
                            // Going back dispatches nothing, so text already typed is neither
                            // submitted nor cleared by this screen.
                            navController.popBackStack()
                        }
                )
                Text(
                    text = "意见反馈",
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            HeightSpacer(16.dp)

            Text(
                text = "问题类型",
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )

            HeightSpacer(8.dp)

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Chip types are the fixed ints 0 to 3, and selection is plain equality with
                // `uiState.type`. If `type` holds any other value, no chip looks selected. In the
                // label `when`, 0 has no branch of its own and takes the `else` label.
                listOf(0, 1, 2, 3).forEach { feedbackType ->
                    val cardBackgroundColor = if (feedbackType == uiState.type) MaterialTheme.audioColors.cardBackgroundSelectedColor else MaterialTheme.audioColors.cardBackgroundNormalColor
                    // This outer padding puts a 6dp gap to the right of and below each chip, which
                    // spaces chips apart when `FlowRow` wraps them onto new lines.
                    Box(
                        modifier = Modifier
                            .padding(end = 6.dp, bottom = 6.dp),
                    ) {
                        // `clip` comes before `background` so the fill takes the rounded shape. A
                        // 90dp radius is larger than half the chip's height, so both ends are
                        // fully round.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(90.dp))
                                .background(cardBackgroundColor)
                                .padding(horizontal = 16.dp, vertical = 4.dp)
                                .onClick {
                                    // The highlight moves only after the model emits a state with
                                    // the new `type`.
                                    model.dispatch(FeedbackAction.SelectType(feedbackType))
                                }
                        ) {
                            val cardTextColor = if (feedbackType == uiState.type) MaterialTheme.audioColors.cardTextSelectedColor else MaterialTheme.audioColors.cardTextNormalColor
                            Text(
                                text = when (feedbackType) {
                                    1 -> "系统异常"
                                    2 -> "网络异常"
                                    3 -> "其他"
                                    else -> "功能建议"
                                },
                                color = cardTextColor,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }

            // Only 2dp here because each chip row already ends with 6dp bottom padding, giving 8dp
            // in total, the same gap used elsewhere.
            HeightSpacer(2.dp)

            Text(
                text = "反馈内容",
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )

            HeightSpacer(8.dp)

            // A controlled field: `value` always comes from `uiState.content`. If the model does
            // not store the dispatched text, the typed characters vanish on the next
            // recomposition. It is multi-line because `singleLine` is left at its default of
            // false.
            BasicTextField(
                value = uiState.content,
                onValueChange = { model.dispatch(FeedbackAction.InputContent(it)) },
                textStyle = TextStyle(
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 16.sp,
                ),
                decorationBox = { innerTextField ->
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // `decorationBox` must call `innerTextField` exactly once. The full-width
                        // `Box` around it makes the field span the row.
                        innerTextField()
                    }
                }
            )

            HeightSpacer(8.dp)

            Text(
                text = "联系方式（选填）",
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )

            HeightSpacer(8.dp)

            // `singleLine = true` keeps the contact on one line; Enter does not insert a newline.
            BasicTextField(
                value = uiState.contact,
                onValueChange = { model.dispatch(FeedbackAction.InputContact(it)) },
                textStyle = TextStyle(
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 16.sp,
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    Box(modifier = Modifier.fillMaxWidth()) {
                        innerTextField()
                    }
                }
            )

            HeightSpacer(8.dp)

            // `endX = 300f` is in pixels, and the default clamp mode fills everything past 300px
            // with the end colour. On a 1080px-wide button, most of the width is a flat end
            // colour.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(57.dp))
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                MaterialTheme.audioColors.positiveButtonBackgroundStartColor,
                                MaterialTheme.audioColors.positiveButtonBackgroundEndColor
                            ),
                            startX = 0f,
                            endX = 300f
                        )
                    )
                    .padding(vertical = 12.dp)
                    .onClick {
                        // The screen checks nothing before dispatching. Any handling of an empty
                        // content field or a missing type happens in the model.
                        model.dispatch(FeedbackAction.SubmitFeedback)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "确认提交",
                    color = MaterialTheme.audioColors.positiveButtonTextColor,
                    fontSize = 16.sp
                )
            }
        }

        // The overlay exists only while `isLoading` is true. Leaving this branch drops the
        // remembered composition and the animation state, so the next loading period starts the
        // animation from the beginning.
        if (uiState.isLoading) {
            // The composition is null until the raw resource is parsed, and `LottieAnimation`
            // draws nothing until then.
            val loadingLottie by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.loading)
            )
            // Inside this branch `isPlaying` is always true. With `IterateForever` the animation
            // loops until `isLoading` turns false and the branch leaves composition.
            val progress by animateLottieCompositionAsState(
                composition = loadingLottie,
                isPlaying = uiState.isLoading,
                restartOnPlay = false,
                speed = 1.0f,
                iterations = LottieConstants.IterateForever
            )
            // Centred in the outer `Box`, then shifted up 10dp.
            LottieAnimation(
                composition = loadingLottie,
                progress = progress,
                modifier = Modifier
                    .size(150.dp)
                    .align(Alignment.Center)
                    .offset(y = (-10).dp)
            )
        }
    }
}

/*
 * Renders a form for requesting an album, with a back arrow, four text fields and a submit button.
 * Each edit is sent to PleaseAlbumViewModel as a PleaseAlbumAction, and each field reads its text
 * back from the view model's uiState flow, so the view model is the only place the typed text is
 * kept. Tapping submit only dispatches PleaseAlbumAction.Submit. Once the state reports isSubmit
 * as true, a LaunchedEffect pops this screen off the navigation stack. The composable keeps no
 * remembered state of its own.
 */
package com.melvalia.audio.ui.screens.mine.pleaseAlbum

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

/**
 * The default view model comes from Hilt, scoped to the current ViewModelStore owner, and callers
 * may pass their own instance instead.
 */
@Composable
fun PleaseAlbum(
    modifier: Modifier = Modifier,
    model: PleaseAlbumViewModel = hiltViewModel()
) {
    val nav = LocalNavController.current
    val context = LocalContext.current
    // Collecting the flow as State recomposes the screen on each new state, so the fields and
    // placeholders always show the latest values.
    val uiState by model.uiState.collectAsState()

    // Keying the effect on isSubmit reruns it only when the flag changes. A false value does
    // nothing, and a change to true pops the screen once.
    LaunchedEffect(uiState.isSubmit) {
        if (uiState.isSubmit) {
            nav.popBackStack()
        }
    }

    // The outer Box paints the background edge to edge, including behind the status bar. The
    // Column below adds the status bar insets as padding, so its content starts underneath the
    // bar.
    Box(modifier = modifier
        .fillMaxSize()
        .background(MaterialTheme.audioColors.pleaseAlbumBackground)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both children are aligned inside a full-width Box rather than placed in a Row, so
            // the title stays centered on the screen whatever the width of the back icon.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .onClick { nav.popBackStack() }
                )

                Text(
                    text = "我要求书",
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.audioColors.primaryTextColor
                )
            }

            HeightSpacer(16.dp)
            
            Text(
                text = "作品名称（必填）",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.audioColors.primaryTextColor
            )

            HeightSpacer(8.dp)

            // The field is controlled: its value comes only from uiState. If the view model does
            // not apply InputAlbumTitle to albumTitle, typed characters will not appear.
            BasicTextField(
                value = uiState.albumTitle,
                onValueChange = { model.dispatch(PleaseAlbumAction.InputAlbumTitle(it)) },
                textStyle = TextStyle(fontSize = 16.sp, color = MaterialTheme.audioColors.primaryTextColor),
                decorationBox = {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(9.dp))
                        .border(0.7.dp, MaterialTheme.audioColors.primaryColor, RoundedCornerShape(9.dp))
                        .padding(horizontal = 16.dp, vertical = 8.dp)) {
                        // Places the editable text inside the bordered, padded box. Clipping comes
                        // before the border, so both use the same 9.dp corner radius.
                        it()
                    }
                }
            )

            HeightSpacer(8.dp)

            Text(
                text = "演播者名称（必填）",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.audioColors.primaryTextColor
            )

            HeightSpacer(8.dp)

            // Works like the title field but writes to uiState.announcer through InputAnnouncer.
            BasicTextField(
                value = uiState.announcer,
                onValueChange = { model.dispatch(PleaseAlbumAction.InputAnnouncer(it)) },
                textStyle = TextStyle(fontSize = 16.sp, color = MaterialTheme.audioColors.primaryTextColor),
                decorationBox = {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(9.dp))
                        .border(0.7.dp, MaterialTheme.audioColors.primaryColor, RoundedCornerShape(9.dp))
                        .padding(horizontal = 16.dp, vertical = 8.dp)) {
                        it()
                    }
                }
            )

            HeightSpacer(8.dp)

            Text(
                text = "您是从哪个地方知道该作品的？（选填）",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.audioColors.primaryTextColor
            )

            HeightSpacer(8.dp)

            BasicTextField(
                value = uiState.platform,
                onValueChange = { model.dispatch(PleaseAlbumAction.InputPlatform(it)) },
                textStyle = TextStyle(fontSize = 16.sp, color = MaterialTheme.audioColors.primaryTextColor),
                decorationBox = {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .clip(RoundedCornerShape(9.dp))
                        .border(0.7.dp, MaterialTheme.audioColors.primaryColor, RoundedCornerShape(9.dp))) {
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp, vertical = 8.dp)) {
                            // The hint shows only while platform is empty. Because the hint is
                            // drawn before it() in the same Box, both start at the top-left
                            // corner, and the hint disappears with the first typed character.
                            if (uiState.platform.isEmpty()) {
                                Text(
                                    text = "来源：如网站名称、APP名称、公众号名称",
                                    fontSize = 16.sp,
                                    color = MaterialTheme.audioColors.secondaryTextColor)
                            }
                            // Must stay inside the padded inner Box so the typed text lines up
                            // with the hint above it.
                            it()
                        }
                    }
                }
            )
            
            HeightSpacer(8.dp)

            Text(
                text = "作品角色名称（选填）",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.audioColors.primaryTextColor
            )

            HeightSpacer(8.dp)

            // The text of this fourth field is stored in uiState.content through InputContent. Its
            // layout and hint logic match the platform field.
            BasicTextField(
                value = uiState.content,
                onValueChange = { model.dispatch(PleaseAlbumAction.InputContent(it)) },
                textStyle = TextStyle(fontSize = 16.sp, color = MaterialTheme.audioColors.primaryTextColor),
                decorationBox = {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .clip(RoundedCornerShape(9.dp))
                        .border(0.7.dp, MaterialTheme.audioColors.primaryColor, RoundedCornerShape(9.dp))) {
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp, vertical = 8.dp)) {
                            // Same rule as the platform field: the hint is visible only while
                            // content is empty.
                            if (uiState.content.isEmpty()) {
                                Text(
                                    text = "能帮助我们更快找到您要的作品~",
                                    fontSize = 16.sp,
                                    color = MaterialTheme.audioColors.secondaryTextColor)
                            }
                            it()
                        }
                    }
                }
            )

            HeightSpacer(8.dp)

            // Clipping before background rounds the gradient to a pill shape. Padding after
            // background keeps the padding inside the gradient, so the button is the text height
            // plus 24.dp.
            Box(modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(57.dp))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            MaterialTheme.audioColors.positiveButtonBackgroundStartColor,
                            MaterialTheme.audioColors.positiveButtonBackgroundEndColor
                        ),
                        startX = 0.0F,
                        endX = 300.0F
                    )
                )
                .padding(vertical = 12.dp)
                .onClick { model.dispatch(PleaseAlbumAction.Submit) }
            , contentAlignment = Alignment.Center) {
                Text(
                    text = "确认提交",
                    fontSize = 16.sp,
                    color = MaterialTheme.audioColors.positiveButtonTextColor
                )
            }
        }
    }
}

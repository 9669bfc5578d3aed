/*
 * Shows a non-cancellable update prompt built from AppUpdater's stored update info and the
 * download progress in the view model's ui state. Depending on the upgrade type, the confirm
 * button either asks the view model to download the package or opens the update URL in another
 * app. A manual-update link opens a second URL when one is set. Progress above zero drives the
 * progress bar and also disables both buttons. The update info must be stored before this dialog
 * is composed, and onDismissRequest is reached only through the decline button.
 */
package com.melvalia.audio.ui.screens.update

import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel

import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.UpdateTypes
import com.melvalia.audio.models.UpgradeTypes
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors
import com.melvalia.audio.update.AppUpdater
import com.melvalia.audio.core.ext.startLinkActivity

import dev.vivvvek.seeker.Seeker
import dev.vivvvek.seeker.SeekerDefaults

/**
 * The caller's modifier styles the dialog card, and the view model defaults to the Hilt-provided
 * instance for the current navigation scope.
 */
@Composable
fun UpdateDialog(
    modifier: Modifier = Modifier,
    viewModel: UpdateDialogViewModel = hiltViewModel(),
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // The non-null assertion throws if no update info has been stored yet, so this composable
    // should only be shown after an update check has filled it in.
    val updateInfo = AppUpdater.updateInfo!!
    // Reading the state through the delegate recomposes the dialog each time the view model
    // publishes a new progress value.
    val uiState by viewModel.uiState.collectAsState()

    // Back press and outside taps are both disabled, so the system does not close the dialog on
    // its own. Closing goes through the decline button, which calls onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(24.dp))
                .background(MaterialTheme.audioColors.dialogBackgroundColor)
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "发现新版本",
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                HeightSpacer(12.dp)
                val scrollState = rememberScrollState()
                // Weight with fill set to true gives this column all the height left after the
                // title, the bar, the buttons and the footer. A long tip therefore scrolls inside
                // it while the buttons stay on screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // An empty tip leaves the scroll area blank rather than adding an empty text
                    // line.
                    if (updateInfo.feedbackTip.isNotEmpty()) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = updateInfo.feedbackTip,
                            color = MaterialTheme.audioColors.secondaryTextColor,
                            fontSize = 16.sp,
                        )
                    }
                }
                HeightSpacer(8.dp)
                // The bar appears only once progress is positive, so before a download starts
                // (progress 0) no space is reserved for it.
                if (uiState.progress > 0f) {
                    // The 0 to 100 range makes progress a percentage, so a value of 42f fills 42
                    // percent of the track. The empty onValueChange and the transparent thumb make
                    // the seeker display-only.
                    Seeker(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp),
                        value = uiState.progress,
                        range = 0f..100f,
                        onValueChange = {},
                        colors = SeekerDefaults.seekerColors(
                            progressColor = MaterialTheme.audioColors.primaryColor,
                            disabledTrackColor = MaterialTheme.audioColors.trackPlayerBufferingColor,
                            thumbColor = Color.Transparent,
                        ),
                        interactionSource = MutableInteractionSource(),
                    )
                    HeightSpacer(2.dp)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Weight 1 splits the row evenly with the decline button when that button is
                    // present; for forced updates this button takes the full width. The gradient
                    // spans the first 300 pixels and, under the default clamp mode, keeps its end
                    // colour beyond that.
                    Box(
                        modifier = Modifier
                            .weight(1f, true)
                            .clip(RoundedCornerShape(57.dp))
                            .background(
                                Brush.horizontalGradient(
                                    colors = listOf(
                                        MaterialTheme.audioColors.positiveButtonBackgroundStartColor,
                                        MaterialTheme.audioColors.positiveButtonBackgroundEndColor,
                                    ),
                                    startX = 0.0f,
                                    endX = 300f,
                                )
                            )
                            .padding(vertical = 8.dp)
                            .onClick {
                                // Ignore taps while a download is in progress
                                if (uiState.progress > 0f) return@onClick
                                // The when covers the two upgrade types handled here. The download
                                // path relies on the view model to change the progress value that
                                // this dialog reads back from its state.
                                when (updateInfo.upgradeType) {
                                    UpgradeTypes.DOWNLOAD -> {
                                        // Once this dispatch leads to positive progress, the guard
                                        // above turns further taps into no-ops, which prevents a
                                        // second download from being started.
                                        viewModel.dispatch(UpdateDialogAction.DownloadApk(updateInfo.latestDownloadUrl))
                                    }

                                    UpgradeTypes.LINK -> {
                                        // With an empty URL a LINK tap does nothing, and the
                                        // dialog stays open.
                                        if (updateInfo.latestDownloadUrl.isNotEmpty()) {
                                            val intent = Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(updateInfo.latestDownloadUrl)
                                            )
                                            // The user is told when no installed app can handle
                                            // the URL.
                                            context.startLinkActivity(intent)
                                        }
                                    }
                                }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "立即更新",
                            color = MaterialTheme.audioColors.positiveButtonTextColor,
                            fontSize = 16.sp,
                        )
                    }
                    // The spacer and the decline button are left out for FORCE and AUTO_FORCE
                    // updates. Those dialogs then offer no control here that calls
                    // onDismissRequest.
                    if (!(updateInfo.updateType == UpdateTypes.FORCE || updateInfo.updateType == UpdateTypes.AUTO_FORCE)) {
                        WidthSpacer(8.dp)
                        Box(
                            modifier = Modifier
                                .weight(1f, true)
                                .clip(RoundedCornerShape(57.dp))
                                .background(MaterialTheme.audioColors.inactiveButtonBackgroundColor)
                                .padding(vertical = 8.dp)
                                .onClick {
                                    // Stops the dialog from being closed once a download has
                                    // reported progress, so the progress bar stays visible until
                                    // the download finishes.
                                    if (uiState.progress > 0f) return@onClick
                                    onDismissRequest()
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "暂不更新",
                                color = MaterialTheme.audioColors.inactiveButtonTextColor,
                                fontSize = 16.sp,
                            )
                        }
                    }
                }
                HeightSpacer(4.dp)
                // The hint is held to one line and ellipsized, so long text cannot wrap and take
                // height from the scroll area above.
                Text(
                    text = "如遇升级失败，请尝试点击下方手动更新~",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.audioColors.tertiaryTextColor,
                    fontSize = 10.sp,
                )
                HeightSpacer(2.dp)
                // Unlike the two buttons, this link has no progress guard, so it still opens while
                // a download is running.
                Text(
                    text = "手动更新",
                    color = MaterialTheme.audioColors.tertiaryTextColor,
                    maxLines = 1,
                    modifier = Modifier.onClick {
                        // Nothing happens when no manual update URL is set. Otherwise the URL
                        // opens through the same startLinkActivity helper used by the LINK branch.
                        if (updateInfo.manualUpdateUrl.isNotEmpty()) {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(updateInfo.manualUpdateUrl)
                            )
                            context.startLinkActivity(intent)
                        }
                    },
                    fontSize = 12.sp,
                    style = TextStyle(
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
    }
}

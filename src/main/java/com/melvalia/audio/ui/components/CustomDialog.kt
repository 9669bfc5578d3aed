/*
 * Shows a modal dialog card with an optional bold title, caller-supplied content and up to two
 * pill-shaped buttons in a row beneath it. The Dialog window decides dismissal from the two flags,
 * the Column draws the rounded themed card, and the Row sizes the buttons by weight. A button
 * press runs only that button's own callback and never onDismissRequest, so closing the dialog
 * after a press is up to the caller, for example by no longer composing it.
 */
package com.melvalia.audio.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun CustomDialog(
    modifier: Modifier = Modifier,
    dismissOnClickOutside: Boolean = false,
    dismissOnBackPress: Boolean = false,
    onDismissRequest: () -> Unit,
    title: String? = null,
    positiveButtonText: String? = null,
    positiveButtonOnClick: (() -> Unit)? = null,
    inactiveButtonText: String? = null,
    inactiveButtonOnClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Both flags default to false, so by default neither a back press nor a tap outside calls
    // onDismissRequest, and the dialog stays up until the caller stops composing it.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        // The caller's modifier comes before clip and background, so any size or padding it sets
        // applies outside the 24dp rounded card, not inside it.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(24.dp))
                .background(MaterialTheme.audioColors.dialogBackgroundColor)
                .padding(16.dp, 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title
            if (title != null) {
                // No maxLines is set, so a long title wraps onto more lines instead of being cut
                // with an ellipsis, unless its height is constrained.
                Text(
                    text = title,
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                )
                HeightSpacer(12.dp)
            }
            // Custom content
            content()
            // This gap is added even when both button texts are null, which leaves an empty Row
            // under the content.
            HeightSpacer(8.dp)
            // Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A button appears only when its text is non-null, and its callback is passed
                // separately, so a button with text but a null callback does nothing when pressed.
                if (positiveButtonText != null) {
                    // Both buttons use weight 1 with fill, so two buttons split the width evenly
                    // and a single button takes the full width. The gradient ends at 300 pixels,
                    // and past that point the end color carries on to the right edge.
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
                                    startX = 0f,
                                    endX = 300f
                                )
                            )
                            .padding(vertical = 8.dp)
                            .onClick {
                                positiveButtonOnClick?.invoke()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = positiveButtonText,
                            color = MaterialTheme.audioColors.positiveButtonTextColor,
                            fontSize = 16.sp
                        )
                    }
                }
                if (inactiveButtonText != null) {
                    // The gap comes only before this second button, so when there is no positive
                    // button the inactive one starts flush at the left edge.
                    WidthSpacer(8.dp)
                    Box(
                        modifier = Modifier
                            .weight(1f, true)
                            .clip(RoundedCornerShape(57.dp))
                            .background(MaterialTheme.audioColors.inactiveButtonBackgroundColor)
                            .padding(vertical = 8.dp)
                            .onClick {
                                inactiveButtonOnClick?.invoke()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = inactiveButtonText,
                            color = MaterialTheme.audioColors.inactiveButtonTextColor,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}

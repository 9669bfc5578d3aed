package com.melvalia.audio.ui.screens.mine.cache

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors
import java.math.RoundingMode
import java.text.DecimalFormat

@Composable
fun ClearCacheDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    model: ClearCacheDialogViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by model.uiState.collectAsState()

    // Keyed on Unit, so the sizes load once when the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.dispatch(ClearCacheAction.LoadCacheSize)
    }

    // Keyed on tips, so each new message shows one toast. Clearing tips afterwards lets the same
    // text show again later, because returning to empty changes the key.
    LaunchedEffect(uiState.tips) {
        if (uiState.tips.isNotEmpty()) {
            Toast.makeText(context, uiState.tips, Toast.LENGTH_SHORT).show()
            model.dispatch(ClearCacheAction.ClearTips)
        }
    }

    // Keyed on isClear, so this runs when a clear completes. The flag is reset before the dialog
    // is dismissed, so a true value left in state cannot dismiss the dialog again the next time it
    // opens.
    LaunchedEffect(uiState.isClear) {
        if (uiState.isClear) {
            model.dispatch(ClearCacheAction.ResetClearFlag)
            onDismissRequest()
        }
    }

    // The empty lambda means a back press or an outside tap cannot close the dialog. It closes
    // only through the cancel button or after a finished clear.
    Dialog(onDismissRequest = { }) {
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(24.dp))
                .background(color = MaterialTheme.audioColors.dialogBackgroundColor)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "清理缓存",
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                HeightSpacer(12.dp)

                val scrollState = rememberScrollState()
                // weight(1f) plus verticalScroll keeps the size list scrollable inside the space
                // the dialog gives it, so the buttons stay visible.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(scrollState)
                ) {
                    // Sizes arrive in bytes, and dividing by 1024 twice gives MB, e.g. 5,242,880
                    // bytes shows as "5".
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "网络缓存：" + getNoMoreThanTwoDigits(uiState.apiCacheSize / 1024.0 / 1024.0) + " MB" + System.lineSeparator() +
                                "封面缓存：" + getNoMoreThanTwoDigits(uiState.imageCacheSize / 1024.0 / 1024.0) + " MB" + System.lineSeparator() +
                                "音频缓存：" + getNoMoreThanTwoDigits(uiState.mediaCacheSize / 1024.0 / 1024.0) + " MB" + System.lineSeparator() +
                                "其他缓存：" + getNoMoreThanTwoDigits(uiState.otherCacheSize / 1024.0 / 1024.0) + " MB" + System.lineSeparator(),
                        color = MaterialTheme.audioColors.secondaryTextColor,
                        fontSize = 16.sp
                    )
                }

                HeightSpacer(8.dp)

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    // The click handler comes after padding, so the tap area is the padded pill.
                    // With indication null, a press shows no ripple.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(57.dp))
                            .background(MaterialTheme.audioColors.cardBackgroundColor)
                            .padding(vertical = 8.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = { onDismissRequest() }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "取消",
                            color = MaterialTheme.audioColors.secondaryTextColor,
                            fontSize = 16.sp
                        )
                    }

                    WidthSpacer(8.dp)

                    // The gradient spans a fixed 0 to 300 px, so on a wider button the area past
                    // 300 px keeps the end colour.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(57.dp))
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        Color(0xFFFF9347),
                                        Color(0xFFFF6D07)
                                    ),
                                    startX = 0f,
                                    endX = 300f
                                )
                            )
                            .padding(vertical = 8.dp)
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = {
                                    model.dispatch(ClearCacheAction.ClearCache)
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "清除",
                            color = Color.White,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Formats a size already converted to MB, keeping at most two decimals and truncating rather than
 * rounding, e.g. 1.999 gives "1.99" and 2.0 gives "2". FLOOR rounds toward negative infinity, so
 * for the non-negative sizes shown here it only ever cuts digits off and never overstates the
 * cache.
 */
fun getNoMoreThanTwoDigits(number: Double): String {
    val format = DecimalFormat("0.##")
    // Without FLOOR, DecimalFormat uses HALF_EVEN, so 0.996 would show as "1" instead of "0.99".
    format.roundingMode = RoundingMode.FLOOR
    return format.format(number)
}

/*
 * Shows a dialog listing four cache sizes from the view model's state flow, formatted as
 * megabytes. Sizes are requested once when the dialog opens. The clear button dispatches a clear,
 * and once the view model's isClear flag turns true, the flag is reset and the dialog closes. The
 * formatting helper truncates to at most two decimals.
 */
package com.melvalia.audio.ui.screens.mine.cache

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.melvalia.audio.ui.components.CustomDialog
import com.melvalia.audio.ui.theme.audioColors

import java.math.RoundingMode
import java.text.DecimalFormat

@Composable
fun ClearCacheDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    model: ClearCacheDialogViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by model.uiState.collectAsState()

    // Keyed on Unit, so sizes load once each time the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.dispatch(ClearCacheAction.LoadCacheSize)
    }

    // Keyed on isClear so the effect re-runs when clearing finishes; resetting the flag right away
    // lets a later clear flip it to true again and trigger this effect once more. A finished clear
    // closes the dialog.
    LaunchedEffect(uiState.isClear) {
        if (uiState.isClear) {
            model.dispatch(ClearCacheAction.ResetClearFlag)
            onDismissRequest()
        }
    }

    // Dismiss requests from the dialog itself get an empty handler, so onDismissRequest runs only
    // from the cancel button or after a finished clear.
    CustomDialog(
        modifier = modifier,
        onDismissRequest = {},
        title = "清理缓存",
        inactiveButtonText = "清除",
        inactiveButtonOnClick = { model.dispatch(ClearCacheAction.ClearCache) },
        positiveButtonText = "取消",
        positiveButtonOnClick = { onDismissRequest() },
    ) {
        val scrollState = rememberScrollState()
        // Scrolls vertically so all four lines stay reachable if the dialog's height is limited.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Divides the raw size by 1024 twice, so a size of 1572864 becomes 1.5 and reads 1.5
            // MB.
            val apiCacheSizeText =
                "网络缓存：${getNoMoreThanTwoDigits(uiState.apiCacheSize / 1024.0 / 1024.0)} MB" +
                System.lineSeparator()
            val imageCacheSizeText =
                "封面缓存：${getNoMoreThanTwoDigits(uiState.imageCacheSize / 1024.0 / 1024.0)} MB" +
                System.lineSeparator()
            val mediaCacheSizeText =
                "音频缓存：${getNoMoreThanTwoDigits(uiState.mediaCacheSize / 1024.0 / 1024.0)} MB" +
                System.lineSeparator()
            val otherCacheSizeText =
                "其他缓存：${getNoMoreThanTwoDigits(uiState.otherCacheSize / 1024.0 / 1024.0)} MB" +
                System.lineSeparator()

            // Every part ends in a line separator, so the joined text ends with one too.
            Text(
                text = apiCacheSizeText + imageCacheSizeText + mediaCacheSizeText + otherCacheSizeText,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 16.sp,
            )
        }
    }
}

// 保留两位小数、不四舍五入
fun getNoMoreThanTwoDigits(number: Double): String {
    // The pattern shows up to two decimals and drops trailing zeros. FLOOR cuts off the rest, so
    // 1.239 gives 1.23, 2.0 gives 2 and 0.004 gives 0.
    val df = DecimalFormat("0.##").apply {
        roundingMode = RoundingMode.FLOOR // 截断小数位数
    }
    return df.format(number)
}

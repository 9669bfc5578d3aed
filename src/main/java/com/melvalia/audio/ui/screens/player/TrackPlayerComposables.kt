/*
 * Holds two composable lambdas as internal top-level values so code in this package can pass them
 * as slots. One is a full-width dialog message about sending a playback-failure report email, in
 * the theme's secondary text colour at 16sp. The other is the default bottom-sheet drag handle.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.melvalia.audio.ui.theme.audioColors

internal val reportDialogText: @Composable () -> Unit = {
    Text(
        text = "将会发送一条音频播放失败的邮件，我们会尽快处理，请耐心等候~",
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.audioColors.secondaryTextColor,
        fontSize = 16.sp
    )
}

/**
 * The opt-in is required because BottomSheetDefaults belongs to Material 3's experimental API.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val bottomSheetDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
}

/*
 * Holds a composable shown as a password recovery hint, asking the user to email for help.
 */
package com.melvalia.audio.ui.screens.user.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.melvalia.audio.ui.theme.audioColors

internal val passwordRecoveryHint: @Composable () -> Unit = {
    Text(text = "向我们发送邮件帮助您找回密码，我们收到后会尽快联系您！",
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.audioColors.secondaryTextColor,
        fontSize = 16.sp
    )
}

/*
 * Holds composable lambdas as values so they can be passed wherever a @Composable () -> Unit slot
 * is expected, and run inside an existing composition. The two text lambdas draw full-width 16sp
 * text in the theme's secondary text color. The icon lambdas each paint one drawable at a fixed
 * 23dp square, with no content description.
 */
package com.melvalia.audio.ui.screens.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.R
import com.melvalia.audio.ui.theme.audioColors

// Shared composable content of the mine screen: dialog texts and setting icons.
object MineComposables {
    // Logout confirmation text
    internal val logoutDialogContent: @Composable () -> Unit = {
        Text(
            "退出登录后将无法同步云端收藏/历史记录。",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.audioColors.secondaryTextColor,
            fontSize = 16.sp
        )
    }

    // Offline dialog text
    internal val offlineDialogContent: @Composable () -> Unit = {
        Text(
            "您的账号已在另一台设备登录。",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.audioColors.secondaryTextColor,
            fontSize = 16.sp
        )
    }

    /**
     * A null content description marks the image as decorative, so accessibility services skip it.
     */
    internal val feedbackIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_setting_feedback),
            null,
            modifier = Modifier.size(23.dp)
        )
    }

    /**
     * Every icon here uses the same 23.dp size; changing one alone makes rows mismatch.
     */
    internal val shareIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_setting_share),
            null,
            modifier = Modifier.size(23.dp)
        )
    }

    /**
     * Draws the ic_setting_please drawable, whose name differs from this property's.
     */
    internal val pleaseAlbumIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_setting_please),
            null,
            modifier = Modifier.size(23.dp)
        )
    }

    /**
     * painterResource loads the drawable on each composition that runs this lambda.
     */
    internal val contactIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_setting_contact),
            null,
            modifier = Modifier.size(23.dp)
        )
    }

    /**
     * Same shape as the other icons; only the drawable id changes.
     */
    internal val updateIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_setting_update),
            null,
            modifier = Modifier.size(23.dp)
        )
    }

    /**
     * Logout row icon. It goes with the logout confirmation text in logoutDialogContent.
     */
    internal val logoutIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.ic_setting_logout),
            null,
            modifier = Modifier.size(23.dp)
        )
    }
}

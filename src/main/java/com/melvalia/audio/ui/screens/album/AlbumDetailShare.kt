/*
 * Builds a plain-text share message from the app name and AppUpdater's share URL, wraps it in a
 * system chooser and launches it through the given result launcher.
 */
package com.melvalia.audio.ui.screens.album

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.melvalia.audio.R
import com.melvalia.audio.update.AppUpdater

internal fun shareAlbum(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context
) {
        // Any exception thrown while building or launching the share is caught and ignored, so a
        // failure leaves the screen unchanged.
        try {
            val appUrl = AppUpdater.shareAppUrl
            val appName = context.resources.getString(R.string.app_name)
            val shareMessage = "您的好友正在使用《${appName}》免费畅听海量听书资源，下载链接：$appUrl"

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareMessage)
            }

            val shareIntent = Intent.createChooser(sendIntent, "Share")
            launcher.launch(shareIntent)
        } catch (_: Exception) {
        }
}

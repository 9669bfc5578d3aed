/*
 * Builds a plain-text share intent from a fixed message, the app name from resources and
 * AppUpdater's share URL, then launches it through a chooser.
 */
package com.melvalia.audio.ui.screens.player

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.melvalia.audio.R
import com.melvalia.audio.update.AppUpdater

private class ShareAppAction(private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, private val context: Context) : Function0<Unit> {
    public override fun invoke() {
      val intent: Intent = Intent(Intent.ACTION_SEND)
      intent.type = "text/plain"
      intent.putExtra(
        Intent.EXTRA_TEXT,
        "您的好友正在使用《"
          + context.getResources().getString(R.string.app_name)
          + "》免费畅听海量听书资源，下载链接："
          + AppUpdater.shareAppUrl
      )
      // The chooser makes the system ask which app to share to each time.
      val chooser: Intent = Intent.createChooser(intent, "Share")
      launcher.launch(input = chooser)
    }
  }

/*
 * Builds a WebView that shows a notice, loading the notice's content as a URL with JavaScript
 * enabled.
 */
package com.melvalia.audio.ui.screens.notice

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melvalia.audio.models.AlertNoticeInfo

class NoticeDialogWebViewFactory(private val alertNoticeInfo: AlertNoticeInfo) :
    (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        return WebView(context).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            loadUrl(alertNoticeInfo.content)
        }
    }
}

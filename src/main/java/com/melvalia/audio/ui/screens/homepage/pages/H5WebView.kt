/*
 * Decodes the route's address, then shows a back button and a page title above a WebView that
 * loads it. The WebView's client writes each loaded page's title into Compose state, which
 * recomposes the header text. The back button pops the navigation back stack.
 */
package com.melvalia.audio.ui.screens.homepage.pages

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors
import java.util.Base64

/**
 * An in-app web page. The route carries its address URL-safe Base64-encoded (see Home's banners),
 * since a plain address would break the route at its slashes.
 */
@Composable
fun H5WebView(url: String) {
    val navController = LocalNavController.current
    // Decoding is remembered per url, so recompositions reuse the address. The bytes become a
    // String in the platform's default charset, and input that is not valid URL-safe Base64 makes
    // decode throw IllegalArgumentException.
    val address = remember(url) { String(Base64.getUrlDecoder().decode(url)) }
    // Starts empty, so the header stays blank until the first page finishes loading.
    var title by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.h5WebViewBackgroundColor)
            .padding(WindowInsets.statusBars.asPaddingValues())
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterStart)
                    .onClick { navController.popBackStack() }
            )
            // The 32dp side padding keeps a long title clear of the back icon before it is cut to
            // one ellipsized line.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 32.dp),
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // factory runs when the view is first created, so the address loads once here and not on
        // each recomposition.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Links open inside this view rather than in the browser
                    webViewClient = object : WebViewClient() {
                        // Each finished load, including pages reached through links, sets the
                        // header to that page's title, or to an empty string if the page has none.
                        override fun onPageFinished(view: WebView, pageUrl: String?) {
                            title = view.title.orEmpty()
                        }
                    }
                    // Loading starts from the decoded address, not from the encoded url argument.
                    loadUrl(address)
                }
            }
        )
    }
}

/*
 * Asks the ad SDK for one splash ad when the composable enters, then shows it: the request's
 * listener hands the rendered ad's view to Compose state, which the box below puts on screen, and
 * every failure path calls skipTo instead. The ad's own listener later reports its close through
 * onAdClose.
 */
package com.melvalia.audio.ad.ui.splash

import android.util.Log
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melvalia.audio.database.entities.AdSettingEntity

/**
 * The full-screen splash ad of [adItem]'s slot. [skipTo] runs when no ad can be shown (load or
 * render failed), [onAdClose] when the shown ad closes (skipped or over).
 */
@Composable
fun SplashAd(
    adItem: AdSettingEntity,
    skipTo: () -> Unit,
    onAdClose: () -> Unit,
) {
    val context = LocalContext.current
    // Null until the ad has rendered; setting it from the SDK callback recomposes the box below,
    // which then embeds the view.
    var splashView by remember { mutableStateOf<View?>(null) }

    // One request while this screen is shown.
    LaunchedEffect(Unit) {
        // Only the slot's code id is set; the SDK's defaults cover the rest of the request.
        val slot = AdSlot.Builder().setCodeId(adItem.codeId).build()
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(
            slot,
            object : TTAdNative.CSJSplashAdListener {
                // Nothing to do yet: the ad is shown only after it renders, in
                // onSplashRenderSuccess.
                override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                }

                override fun onSplashLoadFail(error: CSJAdError?) {
                    Log.e("AD", "开屏广告加载失败：${error?.code}，${error?.msg}")
                    skipTo()
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    // A successful render without an ad has nothing to show, so it is handled like
                    // a failure.
                    if (ad == null) {
                        skipTo()
                        return
                    }
                    // Attached before the view is handed to Compose, so the close is listened for
                    // from the moment the ad can be seen.
                    ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                        override fun onSplashAdShow(ad: CSJSplashAd?) {
                        }

                        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                            onAdClose()
                        }
                    })
                    splashView = ad.splashView
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    Log.e("AD", "开屏广告渲染失败：${error?.code}，${error?.msg}")
                    skipTo()
                }
            },
            SPLASH_LOAD_TIMEOUT
        )
    }

    // White until the ad's view arrives; after a failure nothing more is drawn here.
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // The factory just returns the SDK's view, so the SDK keeps drawing the ad itself inside
        // the box.
        splashView?.let { view ->
            AndroidView(factory = { view }, modifier = Modifier.fillMaxSize())
        }
    }
}

/** How long (ms) the SDK may take to answer a splash request. */
private const val SPLASH_LOAD_TIMEOUT = 3500

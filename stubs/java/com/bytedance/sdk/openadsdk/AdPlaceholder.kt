// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/feed/FeedAd.kt, ad/ui/interstitial/InterstitialAd.kt,
// ad/ui/splash/SplashAd.kt, ad/ui/reward/RewardVideoAd.kt).
// No ad service and no networking: loads answer on the main looper with a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.roundToInt

/** Every answer of this stand-in is posted here. */
internal val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/** A grey box with the word "Ad" in the middle and a close mark at the top end. */
internal fun placeholderAdView(
    context: Context,
    minHeightDp: Float,
    onClick: (() -> Unit)?,
    onClose: () -> Unit,
): View {
    val density = context.resources.displayMetrics.density
    val frame = FrameLayout(context)
    frame.setBackgroundColor(Color.LTGRAY)
    frame.minimumHeight = (minHeightDp * density).roundToInt()
    if (onClick != null) frame.setOnClickListener { onClick() }

    val label = TextView(context)
    label.text = "Ad"
    label.setTextColor(Color.DKGRAY)
    frame.addView(label, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))

    val close = TextView(context)
    close.text = "\u2715"
    close.setTextColor(Color.DKGRAY)
    val pad = (8 * density).roundToInt()
    close.setPadding(pad, pad, pad, pad)
    close.setOnClickListener { onClose() }
    frame.addView(close, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.TOP or Gravity.END))
    return frame
}

private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT

// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/splash/SplashAd.kt).
// No ad service and no networking: the splash is a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.view.View

/** Why a load or render failed. */
class CSJAdError(val code: Int, val msg: String?)

/**
 * One splash ad. [splashView] is the placeholder: it reports onSplashAdShow once it is attached
 * to a window, and its close mark (the skip button) reports onSplashAdClose with
 * [CLOSE_TYPE_CLICK_SKIP]. The stand-in has no countdown: only the close mark ends it.
 */
class CSJSplashAd internal constructor(private val context: Context) {

    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd?)
        fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int)
    }

    private var listener: SplashAdListener? = null
    private var shown = false
    private var closed = false

    /** The placeholder splash view; made on first use, which must be on the main thread. */
    val splashView: View by lazy {
        placeholderAdView(
            context = context,
            minHeightDp = 0f,
            onClick = null,
            onClose = {
                if (!closed) {
                    closed = true
                    listener?.onSplashAdClose(this, CLOSE_TYPE_CLICK_SKIP)
                }
            },
        ).also { view ->
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (!shown) {
                        shown = true
                        listener?.onSplashAdShow(this@CSJSplashAd)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    fun setSplashAdListener(listener: SplashAdListener?) {
        this.listener = listener
    }

    private companion object {
        /** The SDK's close type for the skip button. */
        const val CLOSE_TYPE_CLICK_SKIP = 1
    }
}

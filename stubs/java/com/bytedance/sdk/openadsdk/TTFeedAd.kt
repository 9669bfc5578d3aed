// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/feed/FeedAd.kt, ad/ui/interstitial/InterstitialAd.kt).
// No ad service and no networking: loads answer on the main looper with a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

/** Holds the dislike callback type that [TTFeedAd.setDislikeCallback] takes. */
interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String?, enforce: Boolean)
        fun onCancel()
    }
}

/**
 * One feed ad. [render] reports success on the main looper with [adView]; the view reports
 * onAdShow once it is attached to a window, onAdClick when tapped, and its close mark runs the
 * dislike callback (onShow, then onSelected with the close choice).
 */
class TTFeedAd internal constructor(private val context: Context, private val slot: AdSlot) {
    private var renderListener: MediationExpressRenderListener? = null
    private var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null
    private var shown = false

    /** Reported height in dp: the requested one, or [DEFAULT_HEIGHT_DP] when the request left it to fit. */
    private val heightDp: Float
        get() = if (slot.expressViewAcceptedHeight > 0f) slot.expressViewAcceptedHeight else DEFAULT_HEIGHT_DP

    /** The placeholder ad view; made on first use, which must be on the main thread. */
    val adView: View by lazy {
        placeholderAdView(
            context = context,
            minHeightDp = heightDp,
            onClick = { renderListener?.onAdClick() },
            onClose = {
                dislikeCallback?.let {
                    it.onShow()
                    it.onSelected(0, CLOSE_CHOICE, false)
                }
            },
        ).also { view ->
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (!shown) {
                        shown = true
                        renderListener?.onAdShow()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    fun setExpressRenderListener(listener: MediationExpressRenderListener?) {
        renderListener = listener
    }

    /** [activity] is where the SDK would show its dislike dialog; here the close mark is the choice itself. */
    fun setDislikeCallback(activity: Activity?, callback: TTAdDislike.DislikeInteractionCallback?) {
        dislikeCallback = callback
    }

    fun render() {
        mainHandler.post {
            renderListener?.onRenderSuccess(adView, slot.expressViewAcceptedWidth, heightDp, true)
        }
    }

    private companion object {
        const val DEFAULT_HEIGHT_DP = 64f
        const val CLOSE_CHOICE = "Close"
    }
}

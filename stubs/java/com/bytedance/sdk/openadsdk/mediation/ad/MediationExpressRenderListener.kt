// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/feed/FeedAd.kt, ad/ui/interstitial/InterstitialAd.kt).
// No ad service and no networking: loads answer on the main looper with a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

/** Render and show events of a feed ad (TTFeedAd.setExpressRenderListener). Sizes are in dp. */
interface MediationExpressRenderListener {
    fun onAdClick()
    fun onAdShow()
    fun onRenderSuccess(view: View?, width: Float, h: Float, iAdShowState: Boolean)
    fun onRenderFail(view: View?, msg: String?, code: Int)
}

// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/feed/FeedAd.kt, ad/ui/interstitial/InterstitialAd.kt).
// No ad service and no networking: loads answer on the main looper with a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Dialog

/**
 * A loaded full-screen ad. Showing it opens a full-screen dialog holding the placeholder, closed
 * by its close mark or Back, which reports onAdClose. An ad is shown at most once; later calls do
 * nothing.
 */
class TTFullScreenVideoAd internal constructor() {
    interface FullScreenVideoAdInteractionListener {
        fun onAdClose()
    }

    /** Stands for the mediation manager; the caller only checks that a loaded ad has one. */
    class MediationManager internal constructor()

    val mediationManager: MediationManager = MediationManager()

    private var listener: FullScreenVideoAdInteractionListener? = null
    private var shown = false

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener?) {
        this.listener = listener
    }

    fun showFullScreenVideoAd(activity: Activity?) {
        if (shown || activity == null || activity.isFinishing) return
        shown = true
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(placeholderAdView(activity, 0f, onClick = null, onClose = { dialog.dismiss() }))
        dialog.setOnDismissListener { listener?.onAdClose() }
        dialog.show()
    }
}

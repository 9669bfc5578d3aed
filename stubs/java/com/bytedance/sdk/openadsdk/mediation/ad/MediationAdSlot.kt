// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/feed/FeedAd.kt, ad/ui/interstitial/InterstitialAd.kt).
// No ad service and no networking: loads answer on the main looper with a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk.mediation.ad

/** Mediation options of a request; made with [Builder]. */
class MediationAdSlot private constructor(
    val isMuted: Boolean,
    val extraObjects: Map<String, Any?>,
) {
    class Builder {
        private var muted = false
        private val extras = LinkedHashMap<String, Any?>()

        fun setMuted(muted: Boolean): Builder = apply { this.muted = muted }

        fun setExtraObject(key: String, value: Any?): Builder = apply { extras[key] = value }

        fun build(): MediationAdSlot = MediationAdSlot(muted, LinkedHashMap(extras))
    }
}

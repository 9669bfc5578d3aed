// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/feed/FeedAd.kt, ad/ui/interstitial/InterstitialAd.kt,
// ad/ui/splash/SplashAd.kt, ad/ui/reward/RewardVideoAd.kt).
// No ad service and no networking: loads answer on the main looper with a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

/** One ad request's parameters; made with [Builder]. Sizes are in dp; 0 height means "fit". */
class AdSlot private constructor(
    val codeId: String?,
    val expressViewAcceptedWidth: Float,
    val expressViewAcceptedHeight: Float,
    val adCount: Int,
    val userData: String?,
    val userID: String?,
    val orientation: Int,
    val mediationAdSlot: MediationAdSlot?,
) {
    class Builder {
        private var codeId: String? = null
        private var width = 0f
        private var height = 0f
        private var adCount = 1
        private var userData: String? = null
        private var userID: String? = null
        private var orientation = 0
        private var mediationAdSlot: MediationAdSlot? = null

        fun setCodeId(codeId: String?): Builder = apply { this.codeId = codeId }

        fun setExpressViewAcceptedSize(width: Float, height: Float): Builder = apply {
            this.width = width
            this.height = height
        }

        fun setAdCount(count: Int): Builder = apply { adCount = count }

        fun setUserData(data: String?): Builder = apply { userData = data }

        fun setUserID(id: String?): Builder = apply { userID = id }

        fun setOrientation(orientation: Int): Builder = apply { this.orientation = orientation }

        fun setMediationAdSlot(slot: MediationAdSlot?): Builder = apply { mediationAdSlot = slot }

        fun build(): AdSlot =
            AdSlot(codeId, width, height, adCount, userData, userID, orientation, mediationAdSlot)
    }
}

// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/feed/FeedAd.kt, ad/ui/interstitial/InterstitialAd.kt,
// ad/ui/splash/SplashAd.kt, ad/ui/reward/RewardVideoAd.kt).
// No ad service and no networking: loads answer on the main looper with a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk

import android.content.Context

/**
 * Loads ads for the [Context] it was made with. Every answer is posted to the main looper, never
 * given during the load call. A slot without a code id is answered with onError.
 */
class TTAdNative internal constructor(private val context: Context) {

    interface FeedAdListener {
        fun onError(code: Int, message: String?)
        fun onFeedAdLoad(ads: MutableList<TTFeedAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?)
        fun onFullScreenVideoCached()
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?)
    }

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(ad: CSJSplashAd?)
        fun onSplashLoadFail(error: CSJAdError?)
        fun onSplashRenderSuccess(ad: CSJSplashAd?)
        fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd?)
        fun onRewardVideoCached(ad: TTRewardVideoAd?)
    }

    /** Delivers [AdSlot.adCount] feed ads (at least one). */
    fun loadFeedAd(slot: AdSlot, listener: FeedAdListener) {
        mainHandler.post {
            if (slot.codeId.isNullOrBlank()) {
                listener.onError(ERROR_NO_CODE_ID, NO_CODE_ID_MESSAGE)
            } else {
                listener.onFeedAdLoad(MutableList(slot.adCount.coerceAtLeast(1)) { TTFeedAd(context, slot) })
            }
        }
    }

    /** Reports the ad as loaded, then (in a later message) as cached. */
    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) {
        mainHandler.post {
            if (slot.codeId.isNullOrBlank()) {
                listener.onError(ERROR_NO_CODE_ID, NO_CODE_ID_MESSAGE)
                return@post
            }
            val ad = TTFullScreenVideoAd()
            listener.onFullScreenVideoAdLoad(ad)
            mainHandler.post {
                listener.onFullScreenVideoCached()
                listener.onFullScreenVideoCached(ad)
            }
        }
    }

    /**
     * Reports the splash ad as loaded, then (in a later message) as rendered. The answer always
     * comes before [timeout] (ms) would run out, so the timeout is not used.
     */
    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        mainHandler.post {
            if (slot.codeId.isNullOrBlank()) {
                listener.onSplashLoadFail(CSJAdError(ERROR_NO_CODE_ID, NO_CODE_ID_MESSAGE))
                return@post
            }
            val ad = CSJSplashAd(context)
            listener.onSplashLoadSuccess(ad)
            mainHandler.post { listener.onSplashRenderSuccess(ad) }
        }
    }

    /** Reports the reward video as loaded, then (in a later message) as cached. */
    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) {
        mainHandler.post {
            if (slot.codeId.isNullOrBlank()) {
                listener.onError(ERROR_NO_CODE_ID, NO_CODE_ID_MESSAGE)
                return@post
            }
            val ad = TTRewardVideoAd()
            listener.onRewardVideoAdLoad(ad)
            mainHandler.post { listener.onRewardVideoCached(ad) }
        }
    }

    private companion object {
        const val ERROR_NO_CODE_ID = -1
        const val NO_CODE_ID_MESSAGE = "the ad slot has no code id"
    }
}

// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/feed/FeedAd.kt, ad/ui/interstitial/InterstitialAd.kt,
// ad/ui/splash/SplashAd.kt, ad/ui/reward/RewardVideoAd.kt).
// No ad service and no networking: loads answer on the main looper with a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk

import android.content.Context

/** Entry point: hands out the one [TTAdManager]. */
object TTAdSdk {
    private val manager = TTAdManager()

    fun getAdManager(): TTAdManager = manager
}

/** Makes the loaders that requests go through. */
class TTAdManager internal constructor() {
    fun createAdNative(context: Context): TTAdNative = TTAdNative(context)
}

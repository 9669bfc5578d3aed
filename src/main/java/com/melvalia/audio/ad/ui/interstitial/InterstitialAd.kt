/*
 * Requests one full-screen video ad for the configured code id and shows it over a full-size box.
 * Compose state drives the flow: the first composition starts the load, the cached callback stores
 * the ad in state, and the recomposition that follows shows it. A load error reports onFailed.
 * Closing the ad, or a cached result without a mediation manager, reports onClose.
 */
package com.melvalia.audio.ad.ui.interstitial

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.melvalia.audio.core.ext.findActivity
import com.melvalia.audio.core.utils.DeviceUtils
import com.melvalia.audio.database.entities.AdSettingEntity
import com.melvalia.audio.user.UserManager

@Composable
fun InterstitialAd(
    modifier: Modifier = Modifier,
    adEntity: AdSettingEntity,
    onClose: () -> Unit,
    onFailed: () -> Unit,     // 广告请求失败
) {
    val context = LocalContext.current
    var interstitialAd by remember { mutableStateOf<TTFullScreenVideoAd?>(null) }
    // Remembered guard so recompositions before the ad arrives don't start a second load while
    // this composable stays in composition.
    var isRequested: Boolean by remember { mutableStateOf(false) }
    // Computed once while composed: the logged-in user id, otherwise the device UUID, so a login
    // after composition does not change the id sent with the request.
    val userId by remember {
        mutableStateOf(
            if (UserManager.isLogin()) UserManager.userId else DeviceUtils.getDeviceUUID(context)
        )
    }

    // 插屏广告请求
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Recomposition triggered by setting interstitialAd calls showFullScreenVideoAd once; the
        // state is cleared after showing, so later recompositions don't show it again.
        if (interstitialAd != null) {
            // The context must resolve to an activity for the ad to be shown.
            interstitialAd!!.showFullScreenVideoAd(context.findActivity())
            interstitialAd = null
        } else if (!isRequested) {
            // Set before the asynchronous load begins so that any recomposition triggered
            // meanwhile takes neither branch.
            isRequested = true
            TTAdSdk.getAdManager().createAdNative(context).also { adNative ->
                val slot =
                    AdSlot.Builder().setCodeId(adEntity.codeId).setOrientation(1)
                        .setMediationAdSlot(
                            MediationAdSlot.Builder()
                                .setMuted(true)
                                .build()
                        ).setUserID(userId).build()
                // Audio is muted through the mediation slot, and the user id ties the request to
                // the account or device.
                adNative.loadFullScreenVideoAd(
                    slot,
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, msg: String?) {
                            Log.e("AD", "插屏广告加载失败：$code，$msg")
                            onFailed()
                        }

                        // Showing waits for the cached callback instead of this one, so the video
                        // is stored before it is displayed.
                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        }

                        override fun onFullScreenVideoCached() {
                        }

                        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                            // A missing ad or mediation manager is treated as a close, so the
                            // caller moves on instead of waiting forever.
                            if (ad != null && ad.mediationManager != null) {
                                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                    override fun onAdClose() {
                                        onClose()
                                    }
                                })
                                // Writing state from the SDK callback triggers the recomposition
                                // that shows the ad.
                                interstitialAd = ad
                            } else onClose()
                        }

                    })
            }
        }
    }
}

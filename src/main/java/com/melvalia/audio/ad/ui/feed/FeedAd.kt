/*
 * Requests one feed ad from the ad SDK once this composable's width is known, renders it through
 * the SDK's express renderer, and hosts the rendered Android view inside a Compose Box. Layout
 * reports the size, which triggers a single load guarded by startLoad. The load callback sets
 * listeners and starts rendering, and render success writes height and data, which recomposes into
 * the AndroidView branch. A load error, an empty result or a render failure calls onFailed, and
 * picking a dislike reason calls onClose.
 */
package com.melvalia.audio.ad.ui.feed

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.melvalia.audio.core.ext.findActivity
import com.melvalia.audio.core.utils.DeviceUtils
import com.melvalia.audio.database.entities.AdSettingEntity
import com.melvalia.audio.user.UserManager
import com.qq.e.ads.cfg.VideoOption

/**
 * The Box starts at 0 dp tall, so the slot takes no vertical space until rendering succeeds; the
 * caller's modifier must give it a nonzero width before loading can begin.
 */
@Composable
fun FeedAd(
    modifier: Modifier = Modifier,
    adEntity: AdSettingEntity,
    onClose: () -> Unit,
    onFailed: () -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    var size by remember { mutableStateOf(Size.Zero) }
    // Converts the measured pixel width to dp for the ad request; for example, 1080 px at density
    // 3 becomes 360 dp.
    val width = with(density) { size.width.toDp() }
    // Holds the height reported by the render callback, which the Box applies directly as dp.
    var height by remember { mutableFloatStateOf(0f) }
    // Holds the rendered ad view; it stays null until render success, so the else branch runs on
    // every recomposition before that.
    var data: View? by remember { mutableStateOf(null) }
    // Blocks repeat requests, because each recomposition re-enters the else branch while data is
    // still null.
    var startLoad by remember { mutableStateOf(false) }
    // Computed once for this composition: the user id when logged in, otherwise the device UUID. A
    // login after that does not change it.
    val userData by remember {
        mutableStateOf(
            if (UserManager.isLogin()) UserManager.userId
            else DeviceUtils.getDeviceUUID(context)
        )
    }
    Box(
        modifier = modifier.height(height.dp)
            .onGloballyPositioned {
                // Writing size recomposes the composable, and this first layout pass is what
                // supplies a nonzero width for the load check.
                size = it.size.toSize()
            },
        contentAlignment = Alignment.TopStart
    ) {
        if (data != null) {
            // The factory runs only when the AndroidView enters composition; it returns the SDK's
            // existing view rather than building a new one.
            AndroidView(
                factory = { data!! },
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            if (size.width > 0 && !startLoad) {
                // Set before the request so that recompositions during the asynchronous load do
                // not send a second one.
                startLoad = true
                val ttAdManager: com.bytedance.sdk.openadsdk.TTAdManager = TTAdSdk.getAdManager()
                // If this is null, no request is made and no callback fires, so the slot stays at
                // 0 dp without reporting a failure.
                val ttAdNative: com.bytedance.sdk.openadsdk.TTAdNative? = ttAdManager.createAdNative(context)
                //创建feed广告请求类型参数AdSlot
                val adSlot: com.bytedance.sdk.openadsdk.AdSlot = com.bytedance.sdk.openadsdk.AdSlot.Builder()
                    .setCodeId(adEntity.codeId) //广告位id
                    .setExpressViewAcceptedSize(width.value, 0f)
                    .setAdCount(1)
                    .setUserData(userData)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setMuted(true)
                            .setExtraObject(
                                "key_gdt_video_option",
                                VideoOption.Builder()
                                    .setAutoPlayMuted(true)  //设置自动播放时静音
                                    .setAutoPlayPolicy(1)
                                    .build()
                            )
                            .build()
                    )
                    .build()


                //请求广告，对请求回调的广告作渲染处理
                ttAdNative?.loadFeedAd(adSlot, object : com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener {

                    override fun onError(code: Int, message: String?) {
                        onFailed()
                    }

                    override fun onFeedAdLoad(ads: MutableList<com.bytedance.sdk.openadsdk.TTFeedAd>?) {
                        // A null or empty list counts as a failure, the same as onError.
                        if (ads.isNullOrEmpty()){
                            onFailed()
                            return
                        }
                        // Only the first ad is used, which matches the request count of one.
                        val ttFeedAd = ads[0]

                        ttFeedAd.setExpressRenderListener(object : MediationExpressRenderListener {
                            override fun onAdClick() {}
                            override fun onAdShow() {}
                            override fun onRenderSuccess(
                                view: View?,
                                width: Float,
                                h: Float,
                                iAdShowState: Boolean
                            ) {
                                // Both fields are Compose state; setting data makes the Box switch
                                // to the AndroidView at the new height.
                                height = h
                                // Hosts the ad's own adView, not the view passed to this callback.
                                data = ttFeedAd.adView
                            }

                            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                                onFailed()
                            }
                        })

                        // The dislike dialog is tied to the Activity found from the composition's
                        // context.
                        ttFeedAd.setDislikeCallback(
                            context.findActivity(),
                            object : com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback {
                                override fun onShow() {
                                }

                                override fun onSelected(
                                    position: Int,
                                    value: String?,
                                    enforce: Boolean
                                ) {
                                    // Any dislike choice closes the ad; the caller decides how to
                                    // remove it.
                                    onClose()
                                }

                                override fun onCancel() {
                                }
                            }
                        )

                        // Called last, so the render and dislike listeners are in place before any
                        // render callback arrives.
                        ttFeedAd.render()
                    }
                })
            }
        }
    }
}

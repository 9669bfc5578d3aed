package com.melvalia.audio.ad.ui.reward

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.core.ext.findActivity
import com.melvalia.audio.database.entities.AdSettingEntity
import com.melvalia.audio.ui.screens.NavBackStackWrapper
import com.melvalia.audio.ui.screens.RewardPlayerNavAction
import com.melvalia.audio.ui.screens.RewardPlayErrorNavAction
import com.melvalia.audio.ui.screens.RewardLoadFailedNavAction
import com.melvalia.audio.ui.screens.RewardVerifyAction

/**
 * The route "mediaPlayerRewardAd": the player's reward video. A verified reward saves the time
 * playback stays unlocked (RewardVerifyAction); when the video closes, fails to play or fails to
 * load, the player opens again if the reward was verified, otherwise the app goes back.
 */
class RewardVideoAdScreen(private val navController: NavHostController) : NavBackStackWrapper() {
    @Composable
    override fun WrapContent(transitionScope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // AdManager.setting must be loaded before this route opens, as for the player itself.
        val adEntity = AdManager.setting!!.mediaPlayerRewardAd
        // Remembered so the flag survives recomposition. The close, play-error and load-fail
        // actions read it to choose between reopening the player and going back.
        val rewardVerify = remember { mutableStateOf(false) }
        // All four actions share one rewardVerify state, so a reward verified before the video
        // closes decides where closing leads.
        RewardVideoAd(
            adEntity = adEntity,
            onRewardVerify = RewardVerifyAction(transitionScope, adEntity, rewardVerify),
            onClose = RewardPlayerNavAction(navController, rewardVerify),
            onPlayError = RewardPlayErrorNavAction(navController, rewardVerify),
            onFailed = RewardLoadFailedNavAction(navController, rewardVerify),
        )
    }
}

/**
 * The reward-video screen: loads [adEntity]'s reward video and shows it over a black screen once
 * it is cached. [onRewardVerify] runs only when the SDK reports a valid reward; [onClose] when the
 * video closes, [onPlayError] when it cannot play, [onFailed] when it cannot be loaded.
 */
@Composable
fun RewardVideoAd(
    adEntity: AdSettingEntity,
    onRewardVerify: () -> Unit,
    onClose: () -> Unit,
    onPlayError: () -> Unit,
    onFailed: () -> Unit,
) {
    val context = LocalContext.current

    // One request while this screen is shown.
    LaunchedEffect(Unit) {
        val slot = AdSlot.Builder().setCodeId(adEntity.codeId).setOrientation(1).build()
        // Built from the composable's context. showRewardVideoAd later needs the Activity behind
        // that context, so this screen must be hosted in an activity.
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(
            slot,
            object : TTAdNative.RewardVideoAdListener {
                // A load failure leaves rewardVerify false, so onFailed leads back.
                override fun onError(code: Int, message: String?) {
                    Log.e("AD", "激励视频广告加载失败：$code，$message")
                    onFailed()
                }

                // Nothing happens on load alone. The video is shown only from onRewardVideoCached.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                }

                // Shown only once the video is cached, so it never plays half-loaded.
                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    // A cached callback without an ad counts as a load failure.
                    if (ad == null) {
                        onFailed()
                        return
                    }
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                        }

                        override fun onAdClose() {
                            onClose()
                        }

                        override fun onVideoError() {
                            onPlayError()
                        }

                        // An invalid reward leaves the flag as it was. Closing afterwards goes
                        // back unless an earlier report was valid.
                        override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                            if (isRewardValid) onRewardVerify()
                        }
                    })
                    // findActivity throws when no Activity is behind the context.
                    ad.showRewardVideoAd(context.findActivity())
                }
            }
        )
    }

    // This black box is all the composable draws. The video itself is shown by the SDK, not drawn
    // here.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black))
}

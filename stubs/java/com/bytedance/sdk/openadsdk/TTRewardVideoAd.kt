// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry serves here:
// written from this app's callers only (ad/ui/reward/RewardVideoAd.kt).
// No ad service and no networking: the video is a grey "Ad" placeholder.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.annotation.VisibleForTesting

/**
 * A loaded reward video. Showing it opens a full-screen dialog holding the placeholder and reports
 * onAdShow; its close mark or Back closes it and reports onAdClose. No video plays and no reward
 * service answers, so a reward is never verified: onRewardArrived is reported (valid) right after
 * onAdShow only when a test has called [verifyRewardsForTest]. An ad is shown at most once.
 */
class TTRewardVideoAd internal constructor() {

    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdClose()
        fun onVideoError()
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
    }

    private var listener: RewardAdInteractionListener? = null
    private var shown = false

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?) {
        this.listener = listener
    }

    fun showRewardVideoAd(activity: Activity?) {
        if (shown || activity == null || activity.isFinishing) return
        shown = true
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(placeholderAdView(activity, 0f, onClick = null, onClose = { dialog.dismiss() }))
        dialog.setOnDismissListener { listener?.onAdClose() }
        dialog.show()
        listener?.onAdShow()
        if (rewardsVerifiedForTest) {
            mainHandler.post { listener?.onRewardArrived(true, REWARD_TYPE_BASE, null) }
        }
    }

    companion object {
        private const val REWARD_TYPE_BASE = 0

        private var rewardsVerifiedForTest = false

        /** Test hook: from now on (or no longer, with false) every shown video verifies its reward. */
        @VisibleForTesting
        @JvmStatic
        fun verifyRewardsForTest(verified: Boolean) {
            rewardsVerifiedForTest = verified
        }
    }
}

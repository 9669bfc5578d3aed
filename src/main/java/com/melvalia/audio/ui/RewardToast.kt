/*
 * Shows a short toast from this Context only when rewardVerify is true. If it is false, nothing
 * happens.
 */
package com.melvalia.audio.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

suspend fun Context.showRewardToast(rewardVerify: MutableState<Boolean>) {
    if (rewardVerify.value) {
        Toast.makeText(this, "可以愉快地听书啦~", Toast.LENGTH_SHORT).show()
    }
}

/*
 * When invoked, posts a toast event, then on an IO coroutine stores a reward deadline and sets the
 * shared reward flag that the navigation actions read to choose their route. The deadline is the
 * later of now plus rewardDuration, capped at the end of the current local day.
 */
package com.melvalia.audio.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.MutableState
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.database.entities.AdSettingEntity
import com.melvalia.audio.settings.save
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.math.min

internal class RewardVerifyAction(
    private val scope: AnimatedVisibilityScope,
    private val adEntity: AdSettingEntity,
    private val rewardVerify: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        scope.postEventValue("ShowToast", "可以愉快地听书啦~")
        GlobalScope.launch(Dispatchers.IO) {
            // 记录奖励截止时间，最晚到当天结束
            val nowTime = System.currentTimeMillis()
            // Example: a one-hour rewardDuration at 23:30 would reach 00:30 tomorrow, so min keeps
            // 23:59:59.999 today.
            val rewardTime = min(getEndOfDayTimestamp(), nowTime + adEntity.rewardDuration)
            AdManager.setting!!.rewardTime.save(rewardTime)
            rewardVerify.value = true
        }
    }
}

/**
 * The last millisecond of today (23:59:59.999, local time).
 */
internal fun getEndOfDayTimestamp(): Long {
    // getInstance keeps today's local date; only the time-of-day fields are overwritten.
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    calendar.set(Calendar.MINUTE, 59)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MILLISECOND, 999)
    return calendar.timeInMillis
}

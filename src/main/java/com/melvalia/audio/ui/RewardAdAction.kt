/*
 * Grants a reward by storing an expiry time in the shared ad setting and then setting rewardVerify
 * to true. Both happen in a coroutine on Dispatchers.IO, so invoke returns before either is done.
 */
package com.melvalia.audio.ui

import androidx.compose.runtime.MutableState
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.database.entities.AdSettingEntity
import com.melvalia.audio.settings.save
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RewardAdAction(
    private val adEntity: AdSettingEntity,
    private val rewardVerify: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        GlobalScope.launch(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            // The expiry is the current millis plus rewardDuration, for example 1,000,000 plus
            // 60,000 gives 1,060,000. The !! throws inside the coroutine if setting is null.
            AdManager.setting!!.rewardTime.save(currentTime + adEntity.rewardDuration)
            rewardVerify.value = true
        }
    }
}

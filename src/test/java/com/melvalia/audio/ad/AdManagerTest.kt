package com.melvalia.audio.ad

import com.melvalia.audio.database.DbContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdManagerTest {

    @Test
    fun readsTheServedAdSettings() {
        startAds()
        // startAds has already run AdManager.init, so setting is expected to be set here.
        val setting = AdManager.setting!!
        assertTrue(AdManager.show)
        assertEquals("splash-001", setting.splashAd.codeId)
        assertEquals("feed-001", setting.mediaPlayerFeedAd.codeId)
        assertEquals("reward-001", setting.mediaPlayerRewardAd.codeId)
        // 7200000 ms is 2 hours, the reward duration served for the reward slot.
        assertEquals(7200000L, setting.mediaPlayerRewardAd.rewardDuration)
        // No reward watched yet: the player asks for the video.
        assertEquals(0L, setting.rewardTime.valueLong)
        assertTrue(rewardGateOn())
    }

    @Test
    fun slotsNotServedShowNoAdAndNoGate() {
        val context = startAds()
        runBlocking(Dispatchers.IO) {
            // All kept ad-setting rows are removed on IO, as in startAds, before init reads them
            // again. With no rows, every slot reads as not served.
            DbContext.current.adSetting().run { all().forEach { remove(it) } }
            AdManager.init(context)
        }
        assertFalse(AdManager.show)
        assertFalse(AdManager.setting!!.splashAd.show)
        assertFalse(AdManager.setting!!.mediaPlayerRewardAd.show)
        assertFalse(rewardGateOn())
    }
}

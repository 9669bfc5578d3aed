package com.melvalia.audio.ad

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.melvalia.audio.ad.ui.reward.RewardVideoAdScreen
import com.melvalia.audio.ui.screens.SplashAdScreen
import com.melvalia.audio.ui.screens.getEndOfDayTimestamp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdScreensTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private lateinit var nav: NavHostController

    @After
    fun tearDown() {
        // Reward verification is a static switch on TTRewardVideoAd. Resetting it keeps a verified
        // reward from carrying into the next test.
        TTRewardVideoAd.verifyRewardsForTest(false)
    }

    /** The ad routes as AudioNavHost holds them, beside empty main and player routes. */
    private fun showRoutes(start: String) {
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = start) {
                composable("welcome") { }
                composable("main") { }
                composable("trackPlayer") { }
                composable("splashAd") { SplashAdScreen(nav).WrapContent(this, it) }
                composable("mediaPlayerRewardAd") { RewardVideoAdScreen(nav).WrapContent(this, it) }
            }
        }
        idle()
    }

    @Test
    fun splashAdIgnoresBackAndLeavesForMainWhenClosed() {
        startAds()
        showRoutes("welcome")
        nav.navigate("splashAd")
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("splashAd", nav.currentDestination?.route)

        // The close mark is found in the view tree and clicked, as a user would dismiss the ad.
        closeMark(activity.window.decorView)!!.performClick()
        idle()
        assertEquals("main", nav.currentDestination?.route)
    }

    @Test
    fun splashAdThatFailsToLoadLeavesForMain() {
        startAds { if (it.name == "splashAd") it.codeId = "" }
        showRoutes("welcome")
        nav.navigate("splashAd")
        idle()
        assertEquals("main", nav.currentDestination?.route)
    }

    /** Opens the player, then the reward video from it; returns the player's back stack entry id. */
    private fun watchRewardVideo(): String {
        showRoutes("main")
        nav.navigate("trackPlayer")
        idle()
        val playerId = nav.currentBackStackEntry!!.id
        nav.navigate("mediaPlayerRewardAd")
        idle()
        // The reward video shows in a dialog, so its close mark is looked up under the dialog's
        // window, not the activity's.
        assertNotNull(ShadowDialog.getLatestDialog())
        return playerId
    }

    private fun closeVideo() {
        closeMark(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        idle()
    }

    @Test
    fun verifiedRewardUnlocksUntilEndOfDayAndOpensThePlayer() {
        // A reward longer than the rest of the day ends at the day's end.
        startAds { if (it.name == "mediaPlayerRewardAd") it.rewardDuration = 48 * 3600 * 1000L }
        // Set before the video opens, so closing it counts as an earned reward.
        TTRewardVideoAd.verifyRewardsForTest(true)
        val playerId = watchRewardVideo()
        // The reward time is saved off the main thread.
        val rewardTime = AdManager.setting!!.rewardTime
        // Polls up to 5 s for the saved time to appear. The extra 100 ms lets the save settle
        // before the value is compared.
        val deadline = System.currentTimeMillis() + 5000
        while (rewardTime.valueLong == 0L && System.currentTimeMillis() < deadline) Thread.sleep(10)
        Thread.sleep(100)
        // A 48 h reward runs past the end of any day, so the expected time is
        // getEndOfDayTimestamp(), not now plus 48 h.
        assertEquals(getEndOfDayTimestamp(), rewardTime.valueLong)
        assertFalse(rewardGateOn())

        closeVideo()
        assertEquals("trackPlayer", nav.currentDestination?.route)
        // A different entry id means the player was opened anew. Main just below it shows the old
        // player entry and the ad route were both popped.
        assertNotEquals(playerId, nav.currentBackStackEntry!!.id)
        assertEquals("main", nav.previousBackStackEntry?.destination?.route)
    }

    @Test
    fun unverifiedRewardGoesBackWithThePlayerStillLocked() {
        startAds()
        val playerId = watchRewardVideo()
        closeVideo()
        // Same entry id: closing without a verified reward pops back to the player entry that was
        // already there.
        assertEquals(playerId, nav.currentBackStackEntry!!.id)
        assertEquals(0L, AdManager.setting!!.rewardTime.valueLong)
        assertTrue(rewardGateOn())
    }
}

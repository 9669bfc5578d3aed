package com.melvalia.audio.repositories

import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.update.AppUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudRepositoryTest {

    @Before
    fun setUp() {
        connectBackend()
        // updateInfo is global and is set by both tests, so it is cleared before each one.
        AppUpdater.updateInfo = null
    }

    @Test
    fun cloudUpdateKeepsTheAppConfig() = runBlocking {
        ApiManager.cloudUpdate()
        assertTrue(AddressSetting.current.staticResource.value.endsWith("/static/"))
        assertTrue(AppUpdater.shareAppUrl.isNotEmpty())
        assertEquals(
            setOf("splashAd", "mediaPlayerFeedAd", "mediaPlayerRewardAd"),
            withContext(Dispatchers.IO) { DbContext.current.adSetting().all() }.map { it.name }.toSet()
        )
        assertEquals(2, AppUpdater.updateInfo!!.latestVersionCode)
    }

    @Test
    fun olderVersionIsOfferedTheUpdate() = runBlocking {
        // The app under test has no version code (0); the backend's latest is 2.
        assertEquals(listOf(true), CloudRepository().checkUpdate(true, {}, {}, {}).toList())
        assertEquals("1.1.0", AppUpdater.updateInfo!!.latestVersionName)
    }
}

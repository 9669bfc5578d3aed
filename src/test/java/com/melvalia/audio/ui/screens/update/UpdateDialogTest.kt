/*
 * Exercises the update dialog and its view model against the test backend, with AppUpdater holding
 * the update info that both read. The first test lets the backend's check fill that info and
 * follows a download until Robolectric records the installer being started. The second test sets
 * the info by hand and drives the dialog on screen, first as a forced link update and then as a
 * normal one.
 */
package com.melvalia.audio.ui.screens.update

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melvalia.audio.models.UpdateInfo
import com.melvalia.audio.models.UpdateTypes
import com.melvalia.audio.models.UpgradeTypes
import com.melvalia.audio.repositories.CloudRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.composeRule
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.update.AppUpdater
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDialogTest {
    @get:Rule
    val compose = composeRule()
    private lateinit var context: Application

    @Before
    fun setUp() {
        context = connectBackend()
        AppUpdater.init(context)
    }

    @Test
    fun aDownloadUpdateShowsProgressThenHandsThePackageToTheInstaller() {
        // The check's first emission must be true; the next line reads its result from
        // AppUpdater.updateInfo.
        assertTrue(runBlocking { CloudRepository().checkUpdate(true, {}, {}, {}).first() })
        val info = AppUpdater.updateInfo!!
        assertEquals(UpgradeTypes.DOWNLOAD, info.upgradeType)
        val model = UpdateDialogViewModel(context)
        model.dispatch(UpdateDialogAction.DownloadApk(info.latestDownloadUrl))
        // peekNextStartedActivity looks without taking, so the intent is still there for the check
        // below, and the progress is read only once the intent appears.
        idleUntil { shadowOf(context).peekNextStartedActivity() != null }
        assertEquals(100f, model.uiState.value.progress)
        assertEquals("application/vnd.android.package-archive", shadowOf(context).nextStartedActivity.type)
    }

    @Test
    fun aForcedUpdateCannotBeDismissedAndALinkUpdateOpensTheLink() {
        val link = "https://example.com/audio.apk"
        AppUpdater.updateInfo = UpdateInfo(upgradeType = UpgradeTypes.LINK, updateType = UpdateTypes.FORCE, latestDownloadUrl = link)
        var round by mutableIntStateOf(0)
        var dismissed = false
        compose.setContent {
            // key(round) throws away the dialog and its remembered view model whenever round
            // changes, so the next composition builds a new model that reads the edited
            // updateInfo.
            key(round) {
                UpdateDialog(viewModel = remember { UpdateDialogViewModel(context) }, onDismissRequest = { dismissed = true })
            }
        }
        // A forced update shows no dismiss button.
        compose.onNodeWithText("暂不更新").assertDoesNotExist()
        compose.onNodeWithText("立即更新").performClick()
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to link, opened.action to opened.dataString)

        AppUpdater.updateInfo = AppUpdater.updateInfo!!.copy(updateType = UpdateTypes.NORMAL)
        // Bumping the state recomposes the content under a new key, so the normal update is shown.
        round++
        compose.onNodeWithText("暂不更新").performClick()
        assertTrue(dismissed)
    }
}

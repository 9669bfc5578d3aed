package com.melvalia.audio

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.melvalia.audio.ad.closeMark
import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.media_player.service.MediaService
import com.melvalia.audio.server.BackendServer
import com.melvalia.audio.settings.save
import com.melvalia.audio.ui.screens.main.MainActivity
import java.io.File
import stubs.robolectric.BoundService

/**
 * Starts the app as the launcher does (AudioApp made by Android, the launcher intent to
 * MainActivity) against the backend stand-in on this machine, and goes on as a user does: past
 * the splash ad (its close mark) to the main screen.
 */
object AppLauncher {
    fun launch(compose: ComposeTestRule): ActivityScenario<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<AudioApp>()
        AddressSetting.init(app)
        AddressSetting.current.apiServer.save(BackendServer.start())
        BoundService.create(app, MediaService::class.java)
        return relaunch(compose)
    }

    /** Opens the launcher intent in this process, as a user starting the app again does. */
    fun relaunch(compose: ComposeTestRule): ActivityScenario<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<AudioApp>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val scenario = ActivityScenario.launch<MainActivity>(intent)
        compose.waitUntil(60_000) {
            var skipped = false
            scenario.onActivity { activity -> closeMark(activity.window.decorView)?.let { it.performClick(); skipped = true } }
            !skipped && compose.onAllNodesWithText("书架").fetchSemanticsNodes().isNotEmpty()
        }
        return scenario
    }

    /** Closes the update and notice dialogs that the main screen opens, as a user does. */
    fun closeDialogs(compose: ComposeTestRule, buttons: List<String> = listOf("暂不更新", "我知道了")) {
        compose.waitForIdle()
        for (button in buttons) {
            compose.waitUntil(10_000) { compose.onAllNodesWithText(button).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(button).performClick()
            compose.waitForIdle()
        }
    }

    /** The texts on screen, in tree order. */
    fun texts(compose: ComposeTestRule): List<String> {
        fun walk(node: SemanticsNode): List<String> =
            listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")) + node.children.flatMap { walk(it) }
        return compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { walk(it) }
    }

    fun screenshot(scenario: ActivityScenario<MainActivity>, file: File) {
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

package com.melvalia.audio

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.robolectric.PacedAudioTrackShadow

/**
 * The start command (README): runs the app under Robolectric as a device would, with the backend
 * stand-in on this machine, to the main screen; writes a PNG of the screen and prints its texts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrackShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * createEmptyComposeRule starts no activity of its own, so AppLauncher.launch starts it; use
     * closes the returned scenario when the run ends, even if it fails.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        AppLauncher.launch(compose).use { scenario ->
            compose.waitForIdle()
            // The system property start.png picks the output path. A relative path is made
            // absolute so the printed path can be opened from anywhere.
            val png = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
            AppLauncher.screenshot(scenario, png)
            println("Screen: $png")
            AppLauncher.texts(compose).forEach { println("  $it") }
        }
    }
}

/*
 * Renders the notice screen against the test backend and checks three things: notices load, the
 * maintenance notice's full text appears once in the list, and tapping that notice opens a dialog
 * that repeats the text until Back closes it. The number of nodes carrying the text tells whether
 * the dialog is open.
 */
package com.melvalia.audio.ui.screens.mine.notice

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.espresso.Espresso
import com.melvalia.audio.repositories.NoticeRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.composeRule
import com.melvalia.audio.ui.screens.LocalNavController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineNoticeTest {
    @get:Rule
    val compose = composeRule()

    @Test
    fun noticesArePagedInAndAContentNoticeOpensInADialogThatCloses() {
        val model = MineNoticeViewModel(connectBackend(), NoticeRepository())
        compose.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                MineNotice(model = model)
            }
        }
        val text = "12月15日凌晨2点至4点进行服务器维护，期间可能无法收听。"
        // Waits up to 10 000 ms for the first page of notices to arrive from the backend.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("新书上架").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("云同步上线").assertExists()
        assertEquals(1, compose.onAllNodesWithText(text).fetchSemanticsNodes().size)

        compose.onNodeWithText("服务器维护通知").performClick()
        compose.waitForIdle()
        // There are two nodes now: the list row and the dialog's copy.
        assertEquals(2, compose.onAllNodesWithText(text).fetchSemanticsNodes().size)
        Espresso.pressBack()
        compose.waitForIdle()
        // Back dismisses only the dialog and leaves the list row.
        assertEquals(1, compose.onAllNodesWithText(text).fetchSemanticsNodes().size)
    }
}

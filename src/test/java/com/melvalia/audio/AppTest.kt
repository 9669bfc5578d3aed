package com.melvalia.audio

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.robolectric.PacedAudioTrackShadow

/**
 * The app's jobs as a user runs them: from the launcher through MainActivity and the app's own
 * navigation, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrackShadow::class])
class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitForText(text: String) = try {
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        throw AssertionError("no \"$text\" on screen: ${AppLauncher.texts(compose)}", e)
    }

    /** Searches from the homepage's search bar and opens the result whose description holds desc. */
    private fun openAlbumBySearch(keyword: String, desc: String) {
        AppLauncher.closeDialogs(compose)
        compose.onAllNodesWithText("星河").onFirst().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput(keyword)
        compose.onNode(hasSetTextAction()).performImeAction()
        waitForText(desc)
        compose.onNodeWithText(desc, substring = true).performClick()
        waitForText("目录")
    }

    @Test
    fun startShowsTheCatalogueOnTheMainScreen() {
        AppLauncher.launch(compose).use {
            waitForText("星河剑主")
            assertTrue(AppLauncher.texts(compose).containsAll(listOf("首页", "书架", "分类", "我的", "热门推荐")))
        }
    }

    @Test
    fun searchOpensAnAlbumWhosePlaybackAsksForTheRewardFirst() {
        AppLauncher.launch(compose).use {
            openAlbumBySearch("三国", "逐回细讲")
            assertTrue(AppLauncher.texts(compose).contains("三国演义精讲"))
            // "开始播放", or "续播 | …" where an earlier run left a play history
            compose.onNode((hasText("开始播放") or hasText("续播", substring = true)) and hasClickAction()).performClick()
            waitForText("看视频解锁听书")
        }
    }

    @Test
    fun aCollectedAlbumIsOnTheBookshelf() {
        AppLauncher.launch(compose).use { scenario ->
            openAlbumBySearch("九霄", "凡人修仙")
            compose.onNode(hasText("收藏") and hasClickAction()).performClick()
            waitForText("已收藏")
            repeat(2) {
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.waitForIdle()
            }
            compose.onNodeWithText("书架").performClick()
            waitForText("九霄之上")
        }
    }
}

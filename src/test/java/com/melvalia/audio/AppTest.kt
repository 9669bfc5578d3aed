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
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.melvalia.audio.database.AudioDatabase
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.BookshelfEntity
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.ui.screens.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.robolectric.PacedAudioTrackShadow

/**
 * The app's jobs as a user runs them: from the launcher through MainActivity and the app's own
 * navigation, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp", shadows = [PacedAudioTrackShadow::class])
class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitForText(text: String) = try {
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        throw AssertionError("no \"$text\" on screen: ${AppLauncher.texts(compose)}", e)
    }

    private fun waitForNoText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun back(scenario: ActivityScenario<MainActivity>, times: Int) = repeat(times) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** The data of a new install, with what [seed] writes, before the app starts. */
    private fun installData(seed: AudioDatabase.() -> Unit = {}) {
        DbContext.init(ApplicationProvider.getApplicationContext())
        runBlocking(Dispatchers.IO) { DbContext.current.run { clearAllTables(); seed() } }
    }

    /** Searches from the homepage's search bar and opens the result whose description holds desc. */
    private fun openAlbumBySearch(keyword: String, desc: String) {
        compose.onAllNodesWithText("星河").onFirst().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput(keyword)
        compose.onNode(hasSetTextAction()).performImeAction()
        waitForText(desc)
        compose.onNodeWithText(desc, substring = true).performClick()
        waitForText("目录")
    }

    /** Opens an album as openAlbumBySearch does and collects it. */
    private fun collectBySearch(keyword: String, desc: String) {
        openAlbumBySearch(keyword, desc)
        compose.onNode(hasText("收藏") and hasClickAction()).performClick()
        waitForText("已收藏")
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
            AppLauncher.closeDialogs(compose)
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
            AppLauncher.closeDialogs(compose)
            collectBySearch("九霄", "凡人修仙")
            back(scenario, 2)
            compose.onNodeWithText("书架").performClick()
            waitForText("九霄之上")
        }
    }

    @Test
    fun aSecondStartInTheSameProcessReachesTheMainScreen() {
        AppLauncher.launch(compose).close()
        AppLauncher.relaunch(compose).use { waitForText("星河剑主") }
    }

    @Test
    fun backOnTheMainScreenLeavesTheApp() {
        AppLauncher.launch(compose).use { scenario ->
            AppLauncher.closeDialogs(compose)
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            back(scenario, 1)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun aPlayedAlbumLeadsTheShelfWithTheEpisodesLeftAlsoAfterARestart() {
        installData()
        AppLauncher.launch(compose).use { scenario ->
            AppLauncher.closeDialogs(compose)
            collectBySearch("九霄", "凡人修仙")
            back(scenario, 2)
            collectBySearch("雾城", "终年起雾")
            compose.onNodeWithText("2 - 雾城疑案 第2集").performClick()
            waitForText("看视频解锁听书")
        }
        // 最近阅读 (the default order): the played album first, 4 of its 6 episodes left
        val shelf = { AppLauncher.texts(compose).filter { "集未听" in it }.map { it.split(" ").take(2).joinToString(" ") } }
        AppLauncher.relaunch(compose).use {
            AppLauncher.closeDialogs(compose, listOf("暂不更新"))
            compose.onNodeWithText("书架").performClick()
            waitForText("集未听")
            assertEquals(listOf("雾城疑案 4集未听", "九霄之上 3集未听"), shelf())
        }
    }

    @Test
    fun selectAllThenCancelCollectEmptiesTheShelf() {
        installData {
            listOf("a3" to "九霄之上", "a4" to "雾城疑案").forEach { (id, name) ->
                bookshelf().add(BookshelfEntity().apply { albumId = id; title = name; trackCount = 4 })
            }
        }
        AppLauncher.launch(compose).use {
            AppLauncher.closeDialogs(compose)
            compose.onNodeWithText("书架").performClick()
            waitForText("九霄之上")
            for (button in listOf("编辑", "全选", "取消收藏（2）")) compose.onNodeWithText(button).performClick()
            waitForNoText("九霄之上")
            waitForNoText("雾城疑案")
        }
    }

    @Test
    fun selectAllThenDeleteEmptiesThePlayHistory() {
        installData {
            listOf("a3" to "九霄之上", "a4" to "雾城疑案").forEach { (id, name) ->
                playHistory().add(PlayHistoryEntity().apply { albumId = id; title = name; trackCount = 4; time = System.currentTimeMillis() })
            }
        }
        AppLauncher.launch(compose).use {
            AppLauncher.closeDialogs(compose)
            compose.onNodeWithText("书架").performClick()
            waitForText("历史")
            compose.onNodeWithText("历史").performClick()
            waitForText("九霄之上")
            for (button in listOf("编辑", "全选", "删除（2）")) compose.onNodeWithText(button).performClick()
            waitForNoText("九霄之上")
            waitForNoText("雾城疑案")
        }
    }

    @Test
    fun aNewAccountWhosePasswordHoldsSlashAndPercentLogsInFromTheFilledLoginScreen() {
        AppLauncher.launch(compose).use {
            AppLauncher.closeDialogs(compose)
            for (button in listOf("我的", "登录/注册", "注册账号")) {
                waitForText(button)
                compose.onNodeWithText(button).performClick()
            }
            waitForText("立即注册")
            val account = "139" + "%08d".format(System.nanoTime() % 100_000_000)
            val fields = compose.onAllNodes(hasSetTextAction())
            listOf(account, "ab/c?%1", "ab/c?%1").forEachIndexed { i, text -> fields[i].performTextInput(text) }
            compose.onNodeWithText("立即注册").performClick()
            waitForText("忘记密码？")
            compose.onNodeWithText(account).assertExists()
            compose.onNodeWithText("登录").performClick()
            waitForText("ID: $account")
        }
    }

    @Test
    fun aNoticeLinkThatNoAppOpensIsToldAndTheAppGoesOn() {
        AppLauncher.launch(compose).use {
            AppLauncher.closeDialogs(compose)
            shadowOf(ApplicationProvider.getApplicationContext<AudioApp>()).checkActivities(true)
            compose.onNodeWithText("我的").performClick()
            waitForText("我的消息")
            compose.onNodeWithText("我的消息").performClick()
            waitForText("云同步上线")
            compose.onNodeWithText("云同步上线").performClick()
            compose.waitUntil(20_000) { ShadowToast.getTextOfLatestToast() == "无法打开链接！" }
        }
    }
}

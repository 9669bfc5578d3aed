/*
 * Checks the mine screen's flows against the backend: feedback and album requests reaching
 * BackendServer's stored lists, logout from the dialog, and a login on a second device signing
 * this one out. setUp calls connectBackend before each test. The two sign-in tests start with
 * login, so that UserManager holds a session.
 */
package com.melvalia.audio.ui.screens.mine

import android.app.Application
import androidx.compose.runtime.MutableState
import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.api.UserService
import com.melvalia.audio.core.net.ApiServiceFactory
import com.melvalia.audio.repositories.CloudRepository
import com.melvalia.audio.repositories.UserRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.server.BackendServer
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.ui.screens.login
import com.melvalia.audio.ui.screens.mine.feedback.FeedbackAction
import com.melvalia.audio.ui.screens.mine.feedback.FeedbackViewModel
import com.melvalia.audio.ui.screens.mine.pleaseAlbum.PleaseAlbumAction
import com.melvalia.audio.ui.screens.mine.pleaseAlbum.PleaseAlbumViewModel
import com.melvalia.audio.ui.screens.settle
import com.melvalia.audio.user.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineTest {
    private lateinit var context: Application

    @Before
    fun setUp() {
        context = connectBackend()
    }

    @Test
    fun feedbackAndAlbumRequestAreStoredByTheBackend() {
        // nanoTime makes the text unique, so single can find this test's entry among any left in
        // BackendServer's lists by other tests.
        val text = "希望增加倍速 ${System.nanoTime()}"
        val feedback = FeedbackViewModel(context, UserRepository())
        feedback.dispatch(FeedbackAction.SelectType(2))
        feedback.dispatch(FeedbackAction.InputContent(text))
        feedback.dispatch(FeedbackAction.InputContact("qq 10001"))
        feedback.dispatch(FeedbackAction.SubmitFeedback)
        idleUntil { feedback.uiState.value.isFeedback }
        // single fails if no stored feedback, or more than one, carries this text.
        val sent = BackendServer.feedbacks.single { it.get("content").asString == text }
        assertEquals(2, sent.get("type").asInt)
        assertEquals("qq 10001", sent.get("contact").asString)

        val request = PleaseAlbumViewModel(context, UserRepository())
        request.dispatch(PleaseAlbumAction.InputAlbumTitle(text))
        request.dispatch(PleaseAlbumAction.InputAnnouncer("云间"))
        request.dispatch(PleaseAlbumAction.InputPlatform("广播"))
        request.dispatch(PleaseAlbumAction.Submit)
        idleUntil { request.uiState.value.isSubmit }
        // The album request is matched on the same unique text, and its announcer is checked.
        assertEquals("云间", BackendServer.albumRequests.single { it.get("albumTitle").asString == text }.get("announcer").asString)
    }

    @Test
    fun logoutFromTheDialogEndsTheSessionAndClosesIt() {
        login("listener@example.com", "123456")
        // a plain state: a snapshot write here would stay pending for a later compose test
        val showLogoutDialog = object : MutableState<Boolean> {
            override var value = true
            override fun component1() = value
            override fun component2(): (Boolean) -> Unit = { value = it }
        }
        // The assertions follow with no wait, so logoutFromMine must end the session and close the
        // dialog before it returns.
        logoutFromMine(showLogoutDialog)
        assertFalse(UserManager.isLogin())
        assertFalse(showLogoutDialog.value)
    }

    @Test
    fun aLoginOnAnotherDeviceSignsThisOneOut() {
        login("13800000000", "654321")
        val model = MineViewModel(context, UserRepository(), CloudRepository())
        model.dispatch(MineAction.LoadUserInfo)
        // settle gives LoadUserInfo time to finish, and the session must still stand while no
        // other login exists.
        settle()
        assertTrue(UserManager.isLogin())
        assertFalse(model.uiState.value.showOfflineDialog)

        // A UserService built directly from the current API address, with a different device id,
        // logs the same account in.
        val otherDevice = UserService(ApiServiceFactory.create { AddressSetting.current.apiServer.value }, "another-device")
        runBlocking { otherDevice.login("13800000000", "654321") }
        model.dispatch(MineAction.LoadUserInfo)
        // The second LoadUserInfo finds the session replaced: the offline dialog shows and
        // UserManager is logged out.
        idleUntil { model.uiState.value.showOfflineDialog && !UserManager.isLogin() }
        model.dispatch(MineAction.CloseOfflineDialog)
        // Closing the dialog takes effect within dispatch.
        assertFalse(model.uiState.value.showOfflineDialog)
    }
}

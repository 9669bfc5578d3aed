/*
 * Checks how the main view model chooses between its update dialog and its alert notice dialog. In
 * the first test, the update dialog shows first and the notice appears only after the update
 * dialog is closed. Once the notice id is saved as read, a new view model shows no notice. The
 * second test points the API address at a local HttpServer whose notice carries a versionCode set
 * per call, and checks which installed versions see it.
 */
package com.melvalia.audio.ui.screens.main

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.repositories.CloudRepository
import com.melvalia.audio.repositories.NoticeRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.settings.save
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.ui.screens.notice.NoticeDialogAction
import com.melvalia.audio.ui.screens.notice.NoticeDialogViewModel
import com.melvalia.audio.ui.screens.settle
import com.melvalia.audio.user.UserManager
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The installed version; set before connectBackend, whose update service reads it. */
    private fun appVersion(code: Int) {
        // The package manager's shadow lets the test change the package's versionCode in place.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionCode = code
    }

    /**
     * Each call builds a new view model, which starts its checks on construction, since no load
     * action is ever dispatched.
     */
    private fun mainViewModel() = MainViewModel(context, CloudRepository(), NoticeRepository())

    @Test
    fun theUpdateComesFirstThenTheNoticeUntilItIsRead() {
        appVersion(1) // the stand-in offers version 2
        connectBackend()
        val model = mainViewModel()
        // The notice flag is still false while the update dialog is up, so the notice waits behind
        // the update.
        idleUntil { model.uiState.value.showUpdateDialog }
        assertFalse(model.uiState.value.showNoticeDialog)
        model.dispatch(MainAction.CloseUpdateDialog)
        idleUntil { model.uiState.value.showNoticeDialog }
        val notice = model.uiState.value.alertNoticeInfo!!

        // A separate NoticeDialogViewModel saves the read id. The wait is on the stored setting,
        // so the next main view model can find it.
        NoticeDialogViewModel().dispatch(NoticeDialogAction.SaveReadedId(notice.id))
        idleUntil { UserManager.setting!!.readedAlertNoticeIdSetting.value == notice.id }
        val again = mainViewModel()
        idleUntil { again.uiState.value.showUpdateDialog }
        again.dispatch(MainAction.CloseUpdateDialog)
        // settle is used because a notice that stays hidden leaves nothing to wait for.
        settle()
        assertFalse(again.uiState.value.showNoticeDialog)
    }

    @Test
    fun aNoticesVersionCodeBoundsTheAppVersionsThatSeeIt() {
        appVersion(5)
        connectBackend()
        // The stand-in's one notice is for every version, so this backend answers a notice for
        // the version code under test (and no update).
        var noticeVersion = 0
        // Port 0 on the loopback address lets the system pick a free port, which is read back from
        // backend.address.
        val backend = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // One handler serves every path. Paths ending in notice/alert get the notice, and all
            // others get null data in the same envelope with code 0.
            createContext("/") { exchange ->
                val data = if (exchange.requestURI.path.endsWith("notice/alert")) {
                    """{"id":"v$noticeVersion","versionCode":$noticeVersion,"content":"about:blank"}"""
                } else "null"
                val body = """{"code":0,"msg":"ok","data":$data}""".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        // Saving the API address sends the view models built by shown to this server and not to
        // the one connectBackend started.
        AddressSetting.current.apiServer.save("http://127.0.0.1:${backend.address.port}/")
        // noticeVersion is read by the handler when each request arrives, so it has to be set
        // before the view model is built.
        fun shown(versionCode: Int): Boolean {
            noticeVersion = versionCode
            val model = mainViewModel()
            // A fixed settle is used instead of a condition, because not showing the notice is one
            // of the expected results.
            settle()
            return model.uiState.value.showNoticeDialog
        }
        try {
            // a positive code is the lowest version shown, a negative one the highest
            assertEquals(listOf(true, false, true, false, true), listOf(5, 6, -5, -4, 0).map(::shown))
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            backend.stop(0)
        }
    }
}

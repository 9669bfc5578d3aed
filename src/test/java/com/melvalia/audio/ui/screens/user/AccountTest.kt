/*
 * Covers the account screens' view models against the test backend: registration field checks and
 * sign-up, login, syncing a user's bookshelf and play history through the cloud, and editing the
 * nickname. Errors are observed as toasts, which a Toasts recorder collects from setUp until
 * tearDown stops it. Each flow dispatches input actions, which update field state at once, then a
 * submitting action whose answer the test waits for.
 */
package com.melvalia.audio.ui.screens.user

import android.app.Application
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.BookshelfEntity
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.repositories.UserRepository
import com.melvalia.audio.repositories.connectBackend
import com.melvalia.audio.ui.screens.Toasts
import com.melvalia.audio.ui.screens.idleUntil
import com.melvalia.audio.ui.screens.login
import com.melvalia.audio.ui.screens.user.edit.UserEditAction
import com.melvalia.audio.ui.screens.user.edit.UserEditViewModel
import com.melvalia.audio.ui.screens.user.login.LoginAction
import com.melvalia.audio.ui.screens.user.login.LoginViewModel
import com.melvalia.audio.ui.screens.user.register.RegisterAction
import com.melvalia.audio.ui.screens.user.register.RegisterViewModel
import com.melvalia.audio.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountTest {
    private lateinit var context: Application
    private lateinit var toasts: Toasts

    @Before
    fun setUp() {
        context = connectBackend()
        toasts = Toasts()
    }

    @After
    fun tearDown() = toasts.stop()

    @Test
    fun registerChecksEachFieldAndRefusesATakenAccount() {
        val model = RegisterViewModel(context, UserRepository())
        // Returns each field's state and message as a pair; the assertions use -1 for a rejected
        // value, 1 for an accepted one and 0 for an empty one.
        fun fields() = model.uiState.value.run {
            listOf(accountState to accountMessage, passwordState to passwordMessage, password2State to password2Message)
        }
        model.dispatch(RegisterAction.InputAccount("listener"))
        model.dispatch(RegisterAction.InputPassword("12345"))
        model.dispatch(RegisterAction.InputPassword2("123456"))
        // "listener" is neither a mail address nor a phone number, 12345 has only five characters,
        // and the repeated password does not match it.
        assertEquals(listOf(-1 to "请输入正确的邮箱/手机号", -1 to "请输入6位密码", -1 to "两次密码不一致"), fields())
        model.dispatch(RegisterAction.InputAccount("listener@example.com"))
        model.dispatch(RegisterAction.InputPassword("123456"))
        // The repeat is typed after the password and now matches it.
        model.dispatch(RegisterAction.InputPassword2("123456"))
        assertEquals(listOf(1 to "格式正确", 1 to "格式正确", 1 to "两次密码一致"), fields())
        model.dispatch(RegisterAction.InputAccount(""))
        // Clearing the account returns the field to the neutral state with its hint.
        assertEquals(0 to "大陆邮箱/手机号码", fields()[0])

        model.dispatch(RegisterAction.InputAccount("listener@example.com"))
        model.dispatch(RegisterAction.Register)
        // The backend already has this account, so sign-up is refused with a toast and
        // isRegistered stays false.
        idleUntil { "该账号已被注册" in toasts.messages }
        assertFalse(model.uiState.value.isRegistered)

        // Builds a fresh number on each run from nanoTime mod 100 000 000, padded to eight digits,
        // so 12345 gives 13900012345.
        model.dispatch(RegisterAction.InputAccount("139" + "%08d".format(System.nanoTime() % 100_000_000)))
        model.dispatch(RegisterAction.Register)
        idleUntil { model.uiState.value.isRegistered }
    }

    @Test
    fun loginRefusesAWrongPasswordThenLogsIn() {
        val model = LoginViewModel(context, UserRepository())
        model.dispatch(LoginAction.InputAccount("13800000000"))
        model.dispatch(LoginAction.InputPassword("000000"))
        model.dispatch(LoginAction.Login)
        idleUntil { "密码错误" in toasts.messages }
        // Neither the screen state nor UserManager may show a login after the refused try.
        assertFalse(model.uiState.value.isLogin || UserManager.isLogin())

        model.dispatch(LoginAction.InputPassword("654321"))
        model.dispatch(LoginAction.Login)
        idleUntil { model.uiState.value.isLogin }
        // The backend's id for this phone number is u2, and login stores it in UserManager too.
        assertEquals("u2", model.uiState.value.userId)
        assertEquals("u2", UserManager.userId)
    }

    @Test
    fun syncBringsTheUsersBookshelfAndHistoryIntoTheDatabase() {
        val bookshelf = DbContext.current.bookshelf()
        val history = DbContext.current.playHistory()
        val userId = login("listener@example.com", "123456").id
        // Database work runs on Dispatchers.IO through onIo, which blocks until the work finishes.
        onIo {
            bookshelf.add(BookshelfEntity().apply { albumId = "a1"; title = "云端书架"; collectTime = 1 })
            history.add(PlayHistoryEntity().apply { albumId = "a3"; title = "云端历史"; time = 2 })
        }
        sync(userId)
        // the local rows went up to the user's cloud copy; a fresh device gets them back
        onIo { bookshelf.remove("a1"); history.remove("a3") }
        // With the local rows gone, this second sync must bring them back from the cloud.
        sync(userId)
        assertEquals("云端书架" to "云端历史", onIo { bookshelf.get("a1")?.title to history.album("a3")?.title })
    }

    private fun <T> onIo(block: () -> T) = runBlocking(Dispatchers.IO) { block() }

    private fun sync(userId: String) {
        // Each sync uses a new model, so it waits on that model's own isSync flag.
        val model = LoginViewModel(context, UserRepository())
        model.dispatch(LoginAction.SyncData(userId))
        idleUntil { model.uiState.value.isSync }
    }

    @Test
    fun userEditChangesTheNickname() {
        login("listener@example.com", "123456")
        val model = UserEditViewModel(context, UserRepository())
        model.dispatch(UserEditAction.InputNickname("晚风"))
        model.dispatch(UserEditAction.EditUserInfo)
        idleUntil { model.uiState.value.isEdit }
        assertEquals("晚风", UserManager.user!!.nickname)
        // The nickname is checked both in UserManager and as loaded again through the repository.
        assertEquals("晚风", runBlocking { UserRepository().loadUserInfo().first() }?.nickname)
    }
}

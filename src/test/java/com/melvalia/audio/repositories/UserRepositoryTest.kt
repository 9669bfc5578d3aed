package com.melvalia.audio.repositories

import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserRepositoryTest {
    private val repository = UserRepository()
    private val messages = mutableListOf<String>()

    @Before
    fun setUp() {
        connectBackend()
        // The logged-in user is kept by UserManager across tests, so each starts logged out.
        UserManager.logout()
    }

    private fun login(account: String, password: String) = runBlocking {
        repository.login(account, password, {}, {}, { messages += it }).toList()
    }

    /**
     * password2 is the confirmation field and defaults to a match.
     */
    private fun register(account: String, password: String, password2: String = password) = runBlocking {
        repository.register(account, password, password2, {}, {}, { messages += it }).toList()
    }

    @Test
    fun wrongPasswordAndUnknownAccountAreRefused() {
        assertTrue(login("listener@example.com", "000000").isEmpty())
        assertTrue(login("nobody@example.com", "123456").isEmpty())
        // The messages follow the call order: wrong password first, then unknown account.
        assertEquals(listOf("密码错误", "账号不存在"), messages)
        assertFalse(UserManager.isLogin())
    }

    @Test
    fun registeredAccountLogsInAndCannotBeTakenAgain() {
        assertEquals(listOf(true), register("13912345678", "abcdef"))
        // Registering the same account again emits nothing and reports that the account is taken.
        assertTrue(register("13912345678", "ghijkl").isEmpty())
        assertEquals("该账号已被注册", messages.last())

        val user = login("13912345678", "abcdef").single()
        // Logging in both emits the user and makes it UserManager's current user.
        assertEquals(user, UserManager.user)
        assertEquals("13912345678", user?.phone)
    }

    @Test
    fun registerChecksTheFormBeforeAsking() {
        assertTrue(register("not-an-account", "abcdef").isEmpty())
        // The confirmation differs from the password by one letter.
        assertTrue(register("13912345600", "abcdef", "abcdeg").isEmpty())
        assertEquals(listOf("请输入正确的邮箱/手机号", "两次密码不一致"), messages)
        // Nothing reached the backend: the account is still free.
        assertEquals(listOf(true), register("13912345600", "abcdef"))
    }

    @Test
    fun historyComesBackFromTheCloudCopy() = runBlocking {
        // Logs in to an account on the backend, whose id is used for both syncs.
        val user = login("13800000000", "654321").single()!!
        val history = DbContext.current.playHistory()
        withContext(Dispatchers.IO) {
            // A local history row exists for the first sync.
            history.add(PlayHistoryEntity().apply {
                albumId = "a7"
                title = "长安十二时辰谈"
                trackIndex = 3
                time = 1_700_000_000_000
            })
        }
        assertEquals(listOf(true), repository.loadUserData(user.id, {}, {}, { messages += it }).toList())

        // Removes the local row, so the next sync can bring it back only from the cloud copy.
        withContext(Dispatchers.IO) { history.remove("a7") }
        assertEquals(listOf(true), repository.loadUserData(user.id, {}, {}, { messages += it }).toList())
        val restored = withContext(Dispatchers.IO) { history.album("a7") }!!
        assertEquals(3, restored.trackIndex)
        // Rows restored from the cloud are stamped with a sync time.
        assertTrue(restored.lastSyncTime > 0)
        // Only the login message may appear. Any other message is shown in the failure text.
        assertTrue(messages.toString(), messages.none { it != "登录成功！" })
    }

    @Test
    fun nicknameNeedsALoginAndIsKeptOnceChanged() = runBlocking {
        // Runs one edit and returns what it emitted. Messages go to the shared list.
        val edit = { name: String -> runBlocking { repository.editNickname(name, {}, {}, { messages += it }).toList() } }
        // Without a login nothing is emitted, and the user is asked to log in first.
        assertTrue(edit("新名字").isEmpty())
        assertEquals("请先登录！", messages.last())

        login("listener@example.com", "123456")
        assertEquals(listOf(true), edit("新名字"))
        assertEquals("新名字", UserManager.user!!.nickname)
        // The new name is kept both by UserManager and on the backend, where loadUserInfo reads it
        // back.
        assertEquals("新名字", repository.loadUserInfo().toList().single()!!.nickname)
    }
}

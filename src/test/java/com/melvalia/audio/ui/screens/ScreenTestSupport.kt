package com.melvalia.audio.ui.screens

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import com.melvalia.audio.core.ext.flowbus.FlowBus
import com.melvalia.audio.models.UserInfo
import com.melvalia.audio.repositories.UserRepository
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (where view models collect) until done() holds; the repositories answer
 * from IO threads, so real time passes too.
 */
internal fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // Checked before each idle: done() still false after timeoutMs fails with "timed out".
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // Gives the IO threads time to post their results before the next idle.
        Thread.sleep(5)
    }
}

/** Lets a view model finish work that ends in no visible change. */
internal fun settle(ms: Long = 800) {
    val end = System.currentTimeMillis() + ms
    // The condition depends only on time, so the looper keeps being idled for the whole ms.
    idleUntil { System.currentTimeMillis() >= end }
}

/** The "ShowToast" messages posted while the test runs. */
internal class Toasts {
    /**
     * Messages may be added from other threads than the one the test reads them on.
     */
    val messages = CopyOnWriteArrayList<String>()
    /**
     * Unconfined runs the launch at once, so collect is reached before the constructor returns and
     * early posts are caught.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    init {
        scope.launch { FlowBus.with("ShowToast").collect { messages += it.toString() } }
    }

    fun stop() = scope.cancel()
}

internal fun login(account: String, password: String): UserInfo = runBlocking {
    // A refused login emits nothing, so !! fails the calling test at this point.
    UserRepository().login(account, password, {}, {}, {}).firstOrNull()!!
}

/**
 * createComposeRule, with its host activity declared first: only ui-test-manifest declares it,
 * and that manifest is not merged into the one the tests run with.
 */
internal fun composeRule(): ComposeContentTestRule {
    val context = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    return createComposeRule()
}

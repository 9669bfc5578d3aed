/*
 * Reloads the Mine user info when the screen resumes and the user is logged in, throttled by a
 * shared long state that holds the last fetch time. The observer reads and writes that state
 * through two private helpers, and ON_RESUME is the only event that does anything.
 */
package com.melvalia.audio.ui.screens.mine

import androidx.compose.runtime.MutableLongState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.melvalia.audio.user.UserManager

internal class MineLifecycleObserver(
    private val viewModel: MineViewModel,
    private val lastGetUserInfoTime: MutableLongState,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (UserManager.isLogin()) {
                    // Wall-clock millis are compared against the stored time, so a clock set
                    // backwards makes the difference negative and skips reloads.
                    val curTime = System.currentTimeMillis()
                    // reload user info on resume at most once every three minutes
                    if (curTime - getLastGetUserInfoTime(lastGetUserInfoTime) > 180_000L) {
                        // The time is stamped before dispatching so a quick second resume is
                        // skipped, e.g. last 0, now 200,000 loads; then 250,000 gives 50,000 and
                        // does not, and the check is strict, so exactly 180,000 also does not.
                        setLastGetUserInfoTime(lastGetUserInfoTime, curTime)
                        viewModel.dispatch(MineAction.LoadUserInfo)
                    }
                }
            }

            else -> {
            }
        }
    }
}

/** Mine's last user-info fetch time, kept across recompositions in a saveable state. */
private fun getLastGetUserInfoTime(lastGetUserInfoTime: MutableLongState): Long = lastGetUserInfoTime.longValue

private fun setLastGetUserInfoTime(lastGetUserInfoTime: MutableLongState, time: Long) {
    lastGetUserInfoTime.longValue = time
}

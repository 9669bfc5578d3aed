/*
 * Checks that an event posted under a key, from the top-level postEventValue or from an activity's
 * own, reaches only the observer registered on that activity under the same key, in posting order.
 * Delivery is awaited by running the main looper.
 */
package com.melvalia.audio.core.ext

import androidx.activity.ComponentActivity
import com.melvalia.audio.core.ext.flowbus.observeEvent
import com.melvalia.audio.core.ext.flowbus.postEventValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlowBusTest {

    @Test
    fun postedEventReachesItsObserverOnly() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val toasts = mutableListOf<Any>()
        val others = mutableListOf<Any>()
        activity.observeEvent("ShowToast") { toasts.add(it) }
        activity.observeEvent("Other") { others.add(it) }
        // Lets main-thread work queued while registering the observers run before anything is
        // posted.
        ShadowLooper.idleMainLooper()

        postEventValue("ShowToast", "hello")
        activity.postEventValue("ShowToast", "again")
        // Delivers both posted values through the main looper before the lists are checked.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any>("hello", "again"), toasts)
        assertEquals(emptyList<Any>(), others)
    }
}

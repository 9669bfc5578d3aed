package com.melvalia.audio.core.ext.flowbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * An app-wide event bus: one hot flow per event name.
 */
object FlowBus {
    /**
     * getOrPut on a concurrent map goes through putIfAbsent, so racing first calls for one name
     * still end up sharing the same flow.
     */
    private val events = ConcurrentHashMap<String, MutableSharedFlow<Any>>()

    /**
     * No replay: an event posted while nothing collects is lost. The 64-slot buffer only lets
     * posts succeed while slow collectors catch up.
     */
    fun with(eventName: String): MutableSharedFlow<Any> =
        events.getOrPut(eventName) { MutableSharedFlow(extraBufferCapacity = 64) }
}

fun postEventValue(eventName: String, value: Any) {
    // tryEmit never suspends. Once 64 events wait on a slow collector, further posts return false
    // and are dropped.
    FlowBus.with(eventName).tryEmit(value)
}

/**
 * The same post, callable on any receiver (a view model, a composable scope).
 */
fun Any.postEventValue(eventName: String, value: Any) {
    FlowBus.with(eventName).tryEmit(value)
}

/**
 * Delivers each event posted under eventName while this owner's lifecycle lasts.
 */
fun LifecycleOwner.observeEvent(eventName: String, onReceived: (Any) -> Unit): Job =
    lifecycleScope.launch {
        // Collects until the lifecycle scope is cancelled, which happens when the owner is
        // destroyed.
        FlowBus.with(eventName).collect { onReceived(it) }
    }

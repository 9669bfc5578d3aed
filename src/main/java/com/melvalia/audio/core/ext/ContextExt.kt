package com.melvalia.audio.core.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.melvalia.audio.core.ext.flowbus.postEventValue

/**
 * The activity behind a context, unwrapping ContextWrappers; throws when there is none.
 */
fun Context.findActivity(): Activity {
    // Walks down through wrappers. A chain that reaches a non-wrapper base without passing an
    // Activity ends in the throw, as the application context does.
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("no activity for $this")
}

/**
 * Starts the activity for a link's VIEW intent; tells the user when no installed app can handle it.
 */
fun Context.startLinkActivity(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // The toast travels over the event bus. If nothing collects "ShowToast" at that moment,
        // the message is dropped.
        postEventValue("ShowToast", "无法打开链接！")
    }
}

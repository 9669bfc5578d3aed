/*
 * Wraps a dismiss callback as a zero-argument function object, where invoke delegates to perform,
 * which calls onDismissRequest.
 */
package com.melvalia.audio.ui.screens.mine.logout

import kotlin.jvm.internal.Lambda

internal class LogoutDialogDismissAction(private val onDismissRequest: Function0<Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        perform()
    }
    fun perform() {
        onDismissRequest.invoke()
    }
}

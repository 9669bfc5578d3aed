/*
 * Wraps a cancel callback as a zero-argument function object, where invoke delegates to perform,
 * which calls onCancel.
 */
package com.melvalia.audio.ui.screens.user.login

import kotlin.jvm.internal.Lambda

internal class PasswordRecoveryCancelAction(private val onCancel: Function0<Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        perform()
    }
    fun perform() {
        onCancel.invoke()
    }
}

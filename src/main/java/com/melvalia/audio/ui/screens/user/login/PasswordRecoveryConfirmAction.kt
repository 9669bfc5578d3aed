/*
 * Wraps a confirm callback as a zero-argument function object, where invoke delegates to perform,
 * which calls onConfirm.
 */
package com.melvalia.audio.ui.screens.user.login

import kotlin.jvm.internal.Lambda

internal class PasswordRecoveryConfirmAction(private val onConfirm: Function0<Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        perform()
    }
    fun perform() {
        onConfirm.invoke()
    }
}

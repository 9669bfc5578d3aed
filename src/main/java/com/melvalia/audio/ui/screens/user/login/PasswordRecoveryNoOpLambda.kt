/*
 * A single shared zero-argument function object; invoke runs perform, whose body is empty, so
 * calls have no effect.
 */
package com.melvalia.audio.ui.screens.user.login

import kotlin.jvm.internal.Lambda

internal object PasswordRecoveryNoOpLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        perform()
    }
    fun perform() {}
}

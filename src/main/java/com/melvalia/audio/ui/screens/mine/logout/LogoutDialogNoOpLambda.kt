/*
 * A single shared zero-argument function object; invoke runs perform, whose body is empty, so
 * calls have no effect.
 */
package com.melvalia.audio.ui.screens.mine.logout

import kotlin.jvm.internal.Lambda

internal object LogoutDialogNoOpLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        perform()
    }
    fun perform() {}
}

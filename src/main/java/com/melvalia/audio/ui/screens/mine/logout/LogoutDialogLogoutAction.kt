/*
 * Turns a logout dialog view model into a zero-argument callback; invoking it dispatches
 * LogoutDialogAction.Logout to that model.
 */
package com.melvalia.audio.ui.screens.mine.logout

import kotlin.jvm.internal.Lambda

internal class LogoutDialogLogoutAction(private val viewModel: LogoutDialogViewModel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        perform()
    }
    fun perform() {
        viewModel.dispatch(LogoutDialogAction.Logout)
    }
}

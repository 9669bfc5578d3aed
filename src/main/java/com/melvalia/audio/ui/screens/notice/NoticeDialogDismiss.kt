/*
 * Wraps a dismiss callback as a function object that forwards each call unchanged.
 */
package com.melvalia.audio.ui.screens.notice

class NoticeDialogDismiss(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}

/*
 * Serves as one shared callback that does nothing, for dialog actions needing no effect.
 */
package com.melvalia.audio.ui.screens.notice

object NoticeDialogEmptyAction : () -> Unit {
    override fun invoke() {
    }
}

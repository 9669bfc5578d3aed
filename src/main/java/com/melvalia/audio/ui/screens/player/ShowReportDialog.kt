/*
 * Invoking it sets the given dialog flag to true so that its readers recompose.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.MutableState

private class ShowReportDialog(
    private val showReportDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showReportDialog.value = true
    }

}

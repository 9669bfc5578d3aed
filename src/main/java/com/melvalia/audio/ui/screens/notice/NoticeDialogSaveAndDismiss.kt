/*
 * Marks a notice as read through the view model, then dismisses the dialog.
 */
package com.melvalia.audio.ui.screens.notice

import com.melvalia.audio.models.AlertNoticeInfo

class NoticeDialogSaveAndDismiss(
    private val viewModel: NoticeDialogViewModel,
    private val alertNoticeInfo: AlertNoticeInfo,
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Dispatch comes before dismissal, so the read action is sent first.
        viewModel.dispatch(NoticeDialogAction.SaveReadedId(alertNoticeInfo.id))
        onDismissRequest()
    }
}

/*
 * Closed set of notice-screen events: load the notice list, or open or close one notice's dialog.
 */
package com.melvalia.audio.ui.screens.mine.notice

import com.melvalia.audio.models.SystemNoticeInfo

sealed class MineNoticeAction {
    object LoadSystemNotices: MineNoticeAction()
    data class ShowSystemNoticeDialog(val systemNoticeInfo: SystemNoticeInfo): MineNoticeAction()
    object CloseSystemNoticeDialog: MineNoticeAction()
}

/*
 * Main screen state with update and notice dialog flags, both hidden by default, and optional
 * notice content.
 */
package com.melvalia.audio.ui.screens.main

import com.melvalia.audio.models.AlertNoticeInfo

data class MainUIState(
    val showUpdateDialog: Boolean = false,
    val showNoticeDialog: Boolean = false,
    val alertNoticeInfo: AlertNoticeInfo? = null,
)

/*
 * Immutable Mine screen state; all dialog flags default to false, dialogType to 0.
 */
package com.melvalia.audio.ui.screens.mine

data class MineUIState(
    val isShowDialog: Boolean = false,
    val dialogType: Int = 0,
    val showOfflineDialog : Boolean = false,
    val showUpdateDialog : Boolean = false
)

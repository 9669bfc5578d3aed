/*
 * Closed set of four parameterless actions for the mine screen, each a singleton.
 */
package com.melvalia.audio.ui.screens.mine

sealed class MineAction {
    object LoadUserInfo : MineAction()

    object CheckUpdate : MineAction()
    object CloseOfflineDialog : MineAction()
    object CloseUpdateDialog : MineAction()
}

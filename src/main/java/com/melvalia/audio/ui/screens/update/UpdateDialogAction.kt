/*
 * Defines the actions the update dialog's view model accepts; only downloading an APK exists.
 */
package com.melvalia.audio.ui.screens.update

sealed class UpdateDialogAction {
    data class DownloadApk(val url: String) : UpdateDialogAction()
}

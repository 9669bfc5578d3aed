/*
 * Holds the update dialog's download progress, a percentage from 0 to 100.
 */
package com.melvalia.audio.ui.screens.update

data class UpdateDialogUIState(
    val progress: Float = 0F
)

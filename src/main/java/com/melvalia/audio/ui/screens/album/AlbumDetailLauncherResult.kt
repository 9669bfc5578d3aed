/*
 * Activity-result callback that ignores every result it receives.
 */
package com.melvalia.audio.ui.screens.album

import androidx.activity.result.ActivityResult

internal object AlbumDetailLauncherResult : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult)  = Unit
}

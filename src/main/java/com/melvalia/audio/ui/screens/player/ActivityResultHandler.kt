/*
 * Accepts an ActivityResult and ignores it, so invoking it does nothing.
 */
package com.melvalia.audio.ui.screens.player

import androidx.activity.result.ActivityResult

private object ActivityResultHandler : (ActivityResult) -> Unit {
    override fun invoke(activityResult: ActivityResult) {}
}

/*
 * Creates a long Compose state starting at 0L, so the first elapsed-time check measures from zero.
 */
package com.melvalia.audio.ui.screens.mine

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

internal object MineLastGetUserInfoTimeInitializer : () -> MutableLongState {

    override fun invoke(): MutableLongState = mutableLongStateOf(0L)
}

/*
 * Copies the chosen skip-end time from whole seconds into the skip setting as milliseconds, so 90
 * becomes 90000.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.MutableIntState

import com.melvalia.audio.media_player.SkipSetting

private class SkipEndSettingAction(private val setting: SkipSetting, private val skipEnd: MutableIntState) : Function0<Unit> {
    public override fun invoke() {
      setting.skipEnd = skipEnd.intValue * 1000L
    }
  }

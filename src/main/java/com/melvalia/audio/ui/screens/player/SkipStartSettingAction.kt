/*
 * Copies the chosen skip-start time from whole seconds into the skip setting as milliseconds, so
 * 45 becomes 45000.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.MutableIntState

import com.melvalia.audio.media_player.SkipSetting

private class SkipStartSettingAction(private val setting: SkipSetting, private val skipStart: MutableIntState) : Function0<Unit> {
    public override fun invoke() {
      setting.skipStart = skipStart.intValue * 1000L
    }
  }

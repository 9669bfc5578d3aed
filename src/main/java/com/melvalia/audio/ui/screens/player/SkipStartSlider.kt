/*
 * Stores the slider position as whole seconds. For example, 33 gives 59.4, which is truncated to
 * 59.
 */
package com.melvalia.audio.ui.screens.player

import androidx.compose.runtime.MutableIntState

private class SkipStartSlider(private val skipStart: MutableIntState) : Function1<Float, Unit> {
    public override fun invoke(value: Float) {
      // Slider percentage mapped onto 0..180 seconds
      skipStart.intValue = (value / 100f * (60 * 3)).toInt()
    }
  }

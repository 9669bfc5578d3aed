/*
 * Holds a timed-pause on/off flag, a TimePauseType kind, and two Long amounts.
 */
package com.melvalia.audio.media_player.service

import com.melvalia.audio.media_player.TimePauseType

data class TimePauseSetting(
    var enable: Boolean = false,
    var type: Int = TimePauseType.EPISODES,
    var setValue: Long = 0,
    var value: Long = 0
)

/*
 * Timed-pause state, off by default, with its type from TimePauseType and two Long values.
 */
package com.melvalia.audio.media_player

data class TimePauseSetting(
    var enable:Boolean = false,
    var type: Int = TimePauseType.EPISODES,
    var setValue: Long = 0,
    var value: Long = 0,
)

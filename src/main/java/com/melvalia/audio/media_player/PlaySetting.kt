/*
 * Groups playback speed, 1.0 by default, with the skip settings.
 */
package com.melvalia.audio.media_player

data class PlaySetting(
    var playSpeed: Float = 1.0f,
    var skip: SkipSetting = SkipSetting()
)

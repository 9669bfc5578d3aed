/*
 * Two Long amounts to skip at start and end, both zero by default.
 */
package com.melvalia.audio.media_player

data class SkipSetting(
    var skipStart: Long = 0,
    var skipEnd: Long = 0,
)

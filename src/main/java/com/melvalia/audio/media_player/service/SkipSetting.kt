/*
 * Holds two Long skip offsets, skipStart and skipEnd, both defaulting to zero.
 */
package com.melvalia.audio.media_player.service

data class SkipSetting(
    var skipStart: Long = 0,
    var skipEnd: Long = 0
)

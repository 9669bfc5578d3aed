/*
 * Pairs an Int code and status string with optional LaobaiPlayInfo.
 */
package com.melvalia.audio.media_player.analysis

data class LaobaiPlayPacket(
    var code: Int = 0,
    var status: String = "",
    var data: LaobaiPlayInfo? = null
)

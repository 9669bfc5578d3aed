/*
 * Holds one mutable url string, which LaobaiPlayPacket carries as data.
 */
package com.melvalia.audio.media_player.analysis

data class LaobaiPlayInfo(
    var url: String = ""
)

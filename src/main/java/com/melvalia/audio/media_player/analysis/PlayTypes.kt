/*
 * Three string tags that label playback types.
 */
package com.melvalia.audio.media_player.analysis

object PlayTypes {
    var SELF = "self"
    var XIMALAYA = "ximalaya"
    var LANREN = "lanren"
}

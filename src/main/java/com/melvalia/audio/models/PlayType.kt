/*
 * Singleton holding two play-type strings; both are var, so any code can reassign them.
 */
package com.melvalia.audio.models

object PlayType {
    var LAOBAI = "laobai"
    var SELF = "self"
}

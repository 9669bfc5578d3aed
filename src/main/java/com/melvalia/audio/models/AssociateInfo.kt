package com.melvalia.audio.models

/**
 * A suggestion while typing; key marks the typed word with <word></word> tags.
 */
data class AssociateInfo(
    var key: String = "",
    var relationType: Int = AssociateRelationType.ALBUM,
    var relationId: String = ""
)

/**
 * Values of AssociateInfo.relationType, telling what relationId points to.
 */
object AssociateRelationType {
    const val ALBUM = 0
    const val ANNOUNCER = 1
}

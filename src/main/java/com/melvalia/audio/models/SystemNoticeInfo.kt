package com.melvalia.audio.models

/**
 * How content is read depends on type, a SystemNoticeTypes value.
 */
data class SystemNoticeInfo(
    var id: String = "",
    var title: String = "",
    var content: String = "",
    var type: Int = SystemNoticeTypes.CONTENT,
    var publishTime: Long = 0
)

/**
 * CONTENT notices carry their text, H5 notices the address of a page.
 */
object SystemNoticeTypes {
    const val CONTENT = 0
    const val H5 = 1
}

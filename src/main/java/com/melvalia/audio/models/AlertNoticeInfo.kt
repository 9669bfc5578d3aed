package com.melvalia.audio.models

/**
 * The notice shown over the main screen; content is the address of its page.
 */
data class AlertNoticeInfo(
    var id: String = "",
    var versionCode: Int = 0,
    var content: String = ""
)

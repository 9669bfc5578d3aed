package com.melvalia.audio.models

/**
 * A newer version's info; upgradeType takes an UpgradeTypes value, updateType an UpdateTypes
 * value.
 */
data class UpdateInfo(
    var latestVersionCode: Int = 0,
    var latestVersionName: String = "",
    var feedbackTip: String = "",
    var upgradeType: Int = UpgradeTypes.DOWNLOAD,
    var updateType: Int = UpdateTypes.NORMAL,
    var latestDownloadUrl: String = "",
    var manualUpdateUrl: String = ""
)

/**
 * How the new version is had: downloaded and installed in the app, or from a link in the browser.
 */
object UpgradeTypes {
    const val DOWNLOAD = 0
    const val LINK = 1
}

/**
 * FORCE and AUTO_FORCE updates cannot be dismissed.
 */
object UpdateTypes {
    const val NORMAL = 0
    const val FORCE = 1
    const val AUTO_FORCE = 2
}

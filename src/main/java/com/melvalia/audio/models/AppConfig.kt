package com.melvalia.audio.models

import com.melvalia.audio.database.entities.AdSettingEntity

/**
 * What the backend tells the app at start: the base of relative image addresses, the link the app
 * is shared with, and the ad settings.
 */
data class AppConfig(
    var staticResource: String = "",
    var shareAppUrl: String = "",
    var adSettings: List<AdSettingEntity> = emptyList()
)

package com.melvalia.audio

import android.content.Context
import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.models.GroupInfo

/**
 * App-wide values: who this app is to the backend (appKey, appChannel), the backend's addresses,
 * and the home group that the group page shows.
 */
object AppManager {
    /**
     * Empty until init runs. Backend calls that send the key must come after AppManager.init.
     */
    var appKey = ""
        private set
    const val appChannel = "official"

    /**
     * Set by a home group's "更多" before navigating to the group page, which reads it.
     */
    var groupInfo: GroupInfo? = null

    /**
     * Order matters: the key is set first, then the stored backend addresses are loaded.
     */
    fun init(context: Context) {
        appKey = context.packageName
        AddressSetting.init(context)
    }
}

package com.melvalia.audio.api

import com.melvalia.audio.core.net.ApiClient
import com.melvalia.audio.models.AppConfig
import com.melvalia.audio.models.UpdateInfo

/**
 * The app's own configuration: addresses, ad settings and the newer version, if any.
 */
class CloudService(private val client: ApiClient, private val versionCode: Long) {
    /**
     * Sends AppManager's key and channel as query values, so AppManager.init must have run first.
     */
    suspend fun getAppConfig(appKey: String, appChannel: String) =
        client.get<AppConfig>("app/config", "appKey" to appKey, "appChannel" to appChannel)

    /** Asks about the version that runs; data is null when it is already the latest. */
    suspend fun checkUpdate(appKey: String, appChannel: String) =
        client.get<UpdateInfo>("app/update", "appKey" to appKey, "appChannel" to appChannel, "versionCode" to versionCode)
}

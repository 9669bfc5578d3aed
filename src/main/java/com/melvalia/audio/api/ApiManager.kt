package com.melvalia.audio.api

import android.content.Context
import android.util.Log
import com.melvalia.audio.AppManager
import com.melvalia.audio.core.net.ApiServiceFactory
import com.melvalia.audio.core.net.successWithData
import com.melvalia.audio.core.utils.DeviceUtils
import com.melvalia.audio.core.utils.MiscUtils
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.settings.save
import com.melvalia.audio.update.AppUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The backend's services. Every call goes to the address the apiServer setting holds at that
 * moment.
 */
object ApiManager {
    lateinit var business: BusinessService
        private set
    lateinit var search: SearchService
        private set
    lateinit var notice: NoticeService
        private set
    lateinit var user: UserService
        private set
    lateinit var cloud: CloudService
        private set

    /**
     * Must run before any service call, because every call goes through the factory's shared HTTP
     * client.
     */
    fun init(context: Context) {
        ApiServiceFactory.init(context)
        // The lambda reads the setting at each call, so one client serves every service even after
        // the address changes.
        val client = ApiServiceFactory.create { AddressSetting.current.apiServer.value }
        business = BusinessService(client)
        search = SearchService(client)
        notice = NoticeService(client)
        // The device id is read, or made once, here and then sent with every login.
        user = UserService(client, DeviceUtils.getDeviceUUID(context))
        // A version code that cannot be read is sent as 0.
        cloud = CloudService(client, (MiscUtils.getAppVersionCode(context) ?: 0).toLong())
    }

    /**
     * Fetches the app config and keeps it: the base of image addresses in AddressSetting, the share
     * link and the update info in AppUpdater, the ad settings in the database, where AdManager reads
     * them. A failure leaves what was kept before, so the app still starts without the backend.
     */
    suspend fun cloudUpdate(): Unit = withContext(Dispatchers.IO) {
        try {
            val config = cloud.getAppConfig(AppManager.appKey, AppManager.appChannel)
            if (config.successWithData()) {
                // These non-null assertions rest on successWithData, which checked code 0 and
                // non-null data.
                val data = config.body!!.data!!
                // An empty address from the backend keeps the one stored before.
                if (data.staticResource.isNotEmpty()) AddressSetting.current.staticResource.save(data.staticResource)
                AppUpdater.shareAppUrl = data.shareAppUrl
                // Replaces the whole table, so slots the backend no longer serves are removed.
                // AdManager sees the new rows at its next init.
                DbContext.current.adSetting().run {
                    all().forEach { remove(it) }
                    data.adSettings.forEach { add(it) }
                }
            }
            // Runs even when the config answer was not a success. Only an exception skips the
            // remaining steps.
            val update = cloud.checkUpdate(AppManager.appKey, AppManager.appChannel)
            // Any code other than 0 keeps the update info held before.
            if (update.body?.code == 0) AppUpdater.updateInfo = update.body!!.data
        } catch (e: Exception) {
            Log.e("ApiManager", "cloudUpdate failed", e)
        }
    }
}

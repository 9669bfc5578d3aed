package com.melvalia.audio.api

import android.content.Context
import com.melvalia.audio.settings.SettingItem

/**
 * The backend's addresses, kept on the device: apiServer is the base of the API, staticResource the
 * base that relative image paths are resolved against. Both are empty until set.
 */
class AddressSetting private constructor(context: Context) {
    /**
     * The keys under which the addresses are kept. Renaming one loses the value stored under the
     * old key.
     */
    val apiServer = SettingItem(context, "address_api_server")
    val staticResource = SettingItem(context, "address_static_resource")

    companion object {
        // Set by init, which AppManager.init calls. Reading it earlier throws.
        lateinit var current: AddressSetting
            private set

        fun init(context: Context) {
            current = AddressSetting(context)
        }
    }
}

/*
 * Gets the installation id from private shared preferences, creating it on first use.
 */
package com.melvalia.audio.core.utils

import android.content.Context
import java.util.UUID

/**
 * A random id of this installation, made once and kept on the device.
 */
object DeviceUtils {
    private const val FILE_NAME = "device"
    private const val KEY_UUID = "uuid"

    fun init(context: Context) {
        getDeviceUUID(context)
    }

    /**
     * Synchronized so two first calls cannot each create and save a different id.
     */
    @Synchronized
    fun getDeviceUUID(context: Context): String {
        val preferences = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        preferences.getString(KEY_UUID, null)?.let { return it }
        val uuid = UUID.randomUUID().toString()
        // commit writes before returning, so the id is stored before any caller uses it.
        preferences.edit().putString(KEY_UUID, uuid).commit()
        return uuid
    }
}

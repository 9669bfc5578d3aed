package com.melvalia.audio.settings

import android.content.Context

/**
 * One setting kept on the device (the app's SharedPreferences) under key, as text; value reads it
 * each time, so a save shows at once everywhere.
 */
class SettingItem(context: Context, private val key: String, private val default: String = "") {
    /**
     * The application context, so a kept item never holds on to an Activity.
     */
    private val preferences = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    val value: String
        get() = preferences.getString(key, default) ?: default

    /**
     * The value as a number (a time in milliseconds); 0 when unset or not a number.
     */
    val valueLong: Long
        get() = value.toLongOrNull() ?: 0L

    /**
     * Callers outside the module write through save, which stores value.toString().
     */
    internal fun write(text: String) {
        // commit, not apply: callers go on only once the value is stored
        preferences.edit().putString(key, text).commit()
    }

    private companion object {
        const val FILE_NAME = "settings"
    }
}

/**
 * Numbers are saved as text; valueLong reads them back.
 */
fun SettingItem.save(value: Any) = write(value.toString())

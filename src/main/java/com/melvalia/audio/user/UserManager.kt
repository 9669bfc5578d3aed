package com.melvalia.audio.user

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.melvalia.audio.core.ext.flowbus.postEventValue
import com.melvalia.audio.models.UserInfo

/**
 * The logged-in user, kept on the device so a login survives a restart.
 */
object UserManager {
    private const val FILE_NAME = "user"
    private const val KEY_USER = "user"

    private lateinit var preferences: SharedPreferences
    private val gson = Gson()

    @Volatile
    var user: UserInfo? = null
        private set

    val userId: String
        get() = user?.id ?: ""

    var setting: UserSetting? = null
        private set

    fun init(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        setting = UserSetting(context)
        user = preferences.getString(KEY_USER, null)?.let { gson.fromJson(it, UserInfo::class.java) }
    }

    fun isLogin(): Boolean = user != null

    fun save(userInfo: UserInfo) {
        preferences.edit().putString(KEY_USER, gson.toJson(userInfo)).commit()
        user = userInfo
    }

    fun logout() {
        preferences.edit().remove(KEY_USER).commit()
        user = null
    }

    /**
     * Logs out and tells the user so.
     */
    fun logoutAndHintOthers() {
        logout()
        postEventValue("ShowToast", "已退出登录")
    }
}

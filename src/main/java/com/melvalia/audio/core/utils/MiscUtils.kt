package com.melvalia.audio.core.utils

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object MiscUtils {

    /**
     * The installed version name, empty when the package has none.
     */
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * The installed version code; null when the package cannot be read.
     */
    fun getAppVersionCode(context: Context): Int? = try {
        // getLongVersionCode combines versionCodeMajor with versionCode. toInt keeps only the low
        // 32 bits, which is the plain versionCode.
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
    } catch (e: Exception) {
        // Any failure, such as the package not being found, gives null. ApiManager then sends 0.
        null
    }
}

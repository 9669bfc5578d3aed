package com.melvalia.audio.core.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All three constants are in milliseconds.
 */
private const val MINUTE = 60 * 1000L
private const val HOUR = 60 * MINUTE
private const val DAY = 24 * HOUR

/**
 * Formats a millisecond timestamp with the given pattern.
 */
fun Long.toDateString(pattern: String = "yyyy-MM-dd HH:mm"): String =
    SimpleDateFormat(pattern, Locale.CHINA).format(Date(this))

/**
 * Describes a past millisecond timestamp relative to now: 刚刚, N分钟前, N小时前, N天前, then the date.
 */
fun Long.toRelativeTimeDescription(): String {
    // A future timestamp gives a negative value and reads as 刚刚.
    val passed = System.currentTimeMillis() - this
    return when {
        passed < MINUTE -> "刚刚"
        // Integer division floors the count: 90 minutes ago gives 1小时前, and 29 days 23 hours gives
        // 29天前.
        passed < HOUR -> "${passed / MINUTE}分钟前"
        passed < DAY -> "${passed / HOUR}小时前"
        // From 30 days on, only the date is shown.
        passed < 30 * DAY -> "${passed / DAY}天前"
        else -> toDateString("yyyy-MM-dd")
    }
}

package com.melvalia.audio.ui.screens.player

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The "mm:ss" pattern drops hours, so the result wraps every hour. For example, 3,725,000 ms
 * (1:02:05) becomes "02:05". A whole-hour zone offset leaves minutes and seconds unchanged.
 */
fun transformTime(durationTime: Long): String {
    val date = Date(durationTime)
    val format = SimpleDateFormat("mm:ss", Locale.getDefault())
    format.timeZone = TimeZone.getTimeZone("UTC+8")
    return format.format(date)
}

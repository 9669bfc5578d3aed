package com.melvalia.audio.ui.screens.player

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats milliseconds as minutes:seconds with no hour field, so 3,725,000 ms (62 min 5 s) shows
 * as "02:05".
 */
fun transformTime(durationTime: Long) : String {
    val date = Date(durationTime)
    val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC+8")
    return simpleDateFormat.format(date)
}

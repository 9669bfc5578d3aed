package com.melvalia.audio.user

import android.content.Context
import com.melvalia.audio.settings.SettingItem

/**
 * Settings of the app's user, kept on the device.
 */
class UserSetting(context: Context) {
    /**
     * The id of the last alert notice the user has read; empty when none.
     */
    val readedAlertNoticeIdSetting = SettingItem(context, "readed_alert_notice_id")
}

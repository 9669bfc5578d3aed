package com.melvalia.audio.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One ad slot's setting, keyed by the slot's name (splashAd, mediaPlayerFeedAd, mediaPlayerRewardAd).
 */
@Entity(tableName = "ting_ad_setting")
class AdSettingEntity {

    /**
     * The slot name is the key, so add with a known name replaces that slot's row.
     */
    @PrimaryKey
    var name: String = ""           // 广告位名称
    var show = false                // 是否展示
    var codeId = ""                 // 广告位id
    var rewardDuration: Long = 0    // 激励视频奖励时长（毫秒）
    var description = ""            // 激励视频说明
}

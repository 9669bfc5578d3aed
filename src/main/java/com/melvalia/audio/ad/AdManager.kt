package com.melvalia.audio.ad

import android.content.Context
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.AdSettingEntity
import com.melvalia.audio.settings.SettingItem

/**
 * The app's ads: which slots show an ad (the ad settings the backend serves, which
 * ApiManager.cloudUpdate keeps in the ad setting table) and until when a watched reward video
 * unlocks playback.
 */
object AdManager {
    /** Whether ads are shown at all: true once init has read at least one slot's setting. */
    var show = false
        private set

    /** Null until init has run. */
    var setting: AdSetting? = null
        private set

    /**
     * Reads the kept ad settings; a slot the backend did not serve shows no ad. Runs off the main
     * thread (it reads the database).
     */
    fun init(context: Context) {
        // Rows are keyed by slot name. If the table holds two rows with one name, the last one
        // read wins.
        val rows = DbContext.current.adSetting().all().associateBy { it.name }
        setting = AdSetting(
            splashAd = rows[SPLASH_AD] ?: noAd(SPLASH_AD),
            mediaPlayerFeedAd = rows[MEDIA_PLAYER_FEED_AD] ?: noAd(MEDIA_PLAYER_FEED_AD),
            mediaPlayerRewardAd = rows[MEDIA_PLAYER_REWARD_AD] ?: noAd(MEDIA_PLAYER_REWARD_AD),
            rewardTime = SettingItem(context, REWARD_TIME_KEY),
        )
        // An empty table turns ads off entirely, even though every slot then holds a placeholder.
        // That covers nothing kept yet or no slots served.
        show = rows.isNotEmpty()
    }

    /**
     * A placeholder with only its name set. Every other field keeps the entity's default.
     */
    private fun noAd(name: String) = AdSettingEntity().also { it.name = name }

    private const val SPLASH_AD = "splashAd"
    private const val MEDIA_PLAYER_FEED_AD = "mediaPlayerFeedAd"
    private const val MEDIA_PLAYER_REWARD_AD = "mediaPlayerRewardAd"
    private const val REWARD_TIME_KEY = "ad_reward_time"
}

/**
 * The settings of the app's ad slots, and [rewardTime]: the moment (ms) until which the last
 * verified reward video unlocks playback.
 */
class AdSetting(
    val splashAd: AdSettingEntity,
    val mediaPlayerFeedAd: AdSettingEntity,
    val mediaPlayerRewardAd: AdSettingEntity,
    val rewardTime: SettingItem,
)

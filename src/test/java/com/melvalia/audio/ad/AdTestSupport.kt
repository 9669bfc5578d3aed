package com.melvalia.audio.ad

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.repositories.connectBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Connects the backend stand-in and runs the start-up steps of the ads as the welcome screen does
 * (cloudUpdate keeps the served ad settings, AdManager reads them), off the main thread as there.
 * [edit] may change the kept rows first.
 */
internal fun startAds(edit: (com.melvalia.audio.database.entities.AdSettingEntity) -> Unit = {}): Application {
    val context = connectBackend()
    runBlocking(Dispatchers.IO) {
        ApiManager.cloudUpdate()
        val dao = DbContext.current.adSetting()
        // Each row passes through edit and is written back with add before init reads the kept
        // rows.
        dao.all().forEach { edit(it); dao.add(it) }
        AdManager.init(context)
    }
    return context
}

/** Lets [ms] of main-looper time pass in 10 ms steps (frames, posted SDK answers). */
internal fun idle(ms: Long = 500) {
    // The default of 500 ms runs 50 steps of 10 ms. Small steps let delayed posts and frames run
    // in time order instead of all in one jump.
    repeat((ms / 10).toInt()) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS) }
}

/** The ad placeholder's close mark under [root]. */
internal fun closeMark(root: View): View? {
    if (root is TextView && root.text == "\u2715") return root
    // Searches depth-first and returns the first match in child order.
    if (root is ViewGroup) for (i in 0 until root.childCount) closeMark(root.getChildAt(i))?.let { return it }
    return null
}

/** The reward gate of the player (TrackPlayer.kt:88, MediaPlayer.kt:115): true while the unlock dialog shows. */
internal fun rewardGateOn(): Boolean {
    val setting = AdManager.setting!!
    // The gate stays on while now is past rewardTime. A rewardTime of 0 keeps it on; a time at the
    // day's end keeps it off until then.
    return AdManager.show && setting.mediaPlayerRewardAd.show && System.currentTimeMillis() > setting.rewardTime.valueLong
}

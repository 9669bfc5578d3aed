package com.melvalia.audio.media_player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.melvalia.audio.media_player.service.MediaService
import com.melvalia.audio.media_player.service.MediaStateAction
import com.melvalia.audio.media_player.service.MediaStates
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onSubscription

/**
 * The app's one player: the screens read what is playing from here and send their actions through
 * dispatch; MediaService, started and bound by init, does the playing and reports on mediaStates.
 */
object MediaPlayerManager {

    /**
     * The folder under the app's cache folder that holds the played audio.
     */
    const val cacheDir = "media_cache"

    /**
     * Written by dispatch on the caller's thread and by the service on main, so screens read them
     * at once.
     */
    var currentAlbumDetailInfo: AlbumDetailInfo? = null
    var currentAlbumTracks: List<AlbumTrackInfo> = emptyList()
    var currentAlbumTrackInfo: AlbumTrackInfo? = null

    /**
     * The current album's setting (speed, skip of start and end), saved per album by SavePlaySetting.
     */
    var currentPlaySetting: PlaySetting = PlaySetting()

    /**
     * True while playback is wanted (also while it waits for data).
     */
    var isPlaying = false

    /**
     * The speed the player plays at.
     */
    var playSpeed: Float = 1.0f
        set(value) {
            field = value
            // The player is only touched on main. Before the service binds this does nothing, and
            // select later sets the speed again from the album's setting.
            onMain { service?.applyPlaySpeed() }
        }

    /**
     * The sleep timer; setting it starts it over from its setValue.
     */
    var timePauseSetting: TimePauseSetting = TimePauseSetting()
        set(value) {
            // The copy is the service's own: it counts value down in place, so the caller's object
            // is never changed.
            field = value.copy()
            onMain { service?.applyTimePauseSetting() }
        }

    /** The length and position of the current track, kept for the states a new collector is sent. */
    internal var duration = 0L
    internal var position = 0L
    internal var buffered = 0L

    /**
     * There is no replay, so tryEmit never suspends or fails. Past 256 unread states, a slow
     * collector loses the oldest ones first.
     */
    private val _mediaStates = MutableSharedFlow<MediaStates>(
        extraBufferCapacity = 256,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * The player's states; a new collector first gets the present ones (what plays, its length and
     * position, playing or not, the timer and the play setting), then every change.
     */
    val mediaStates: SharedFlow<MediaStates> = _mediaStates.onSubscription {
        // These go only to the new collector. Without them, a screen opened mid-track would see
        // nothing until the next change.
        presentStates().forEach { emit(it) }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingActions = mutableListOf<MediaStateAction>()
    private var service: MediaService? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of another type leaves service null, so actions keep waiting.
            service = (binder as? MediaService.MediaBinder)?.service ?: return
            // The list is copied and cleared under the lock, then dispatched outside it. Actions
            // reach handle in the order they were sent.
            val actions = synchronized(pendingActions) { pendingActions.toList().also { pendingActions.clear() } }
            actions.forEach { dispatch(it) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /**
     * Starts MediaService and binds it; actions sent before it is bound wait for it.
     */
    fun init(context: Context) {
        val app = context.applicationContext
        val intent = Intent(app, MediaService::class.java)
        // Started as well as bound, so playback outlives unbinding.
        app.startService(intent)
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun dispatch(action: MediaStateAction) {
        if (action is MediaStateAction.SelectedMedia) {
            // What is selected is known at once, so a screen opened right after sees it
            currentAlbumDetailInfo = action.albumDetailInfo
            currentAlbumTracks = action.albumTracks
            // An index out of range gives null here, and the service ignores that selection too.
            currentAlbumTrackInfo = action.albumTracks.getOrNull(action.index)
        }
        onMain {
            val s = service
            if (s == null) {
                // Held until onServiceConnected replays it.
                synchronized(pendingActions) { pendingActions.add(action) }
            } else {
                s.handle(action)
            }
        }
    }

    internal fun emit(state: MediaStates) {
        // Never fails with DROP_OLDEST and may be called from any thread.
        _mediaStates.tryEmit(state)
    }

    private fun presentStates(): List<MediaStates> {
        // Found by equals. An unknown track gives -1, and only Initial is sent.
        val index = currentAlbumTracks.indexOf(currentAlbumTrackInfo)
        if (currentAlbumDetailInfo == null || index < 0) return listOf(MediaStates.Initial)
        val states = mutableListOf<MediaStates>(MediaStates.CurrentMediaPlaying(index))
        // A duration of 0 means nothing is ready yet, so no position is reported.
        if (duration > 0) {
            states.add(MediaStates.MediaReady(duration))
            states.add(MediaStates.MediaBuffering(buffered, duration))
            states.add(MediaStates.MediaProgress(position, duration))
        }
        states.add(MediaStates.MediaPlaying(isPlaying))
        states.add(MediaStates.MediaTimePause(timePauseSetting.copy()))
        states.add(MediaStates.CurrentPlaySetting(currentPlaySetting.copy()))
        return states
    }

    private fun onMain(block: () -> Unit) {
        // MediaService only touches the player on main. From other threads the block is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}

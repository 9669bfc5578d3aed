/*
 * Plays what MediaPlayerManager dispatches. select reads the album's saved setting and the track's
 * progress on the IO dispatcher, then loads the whole album into one ExoPlayer from the chosen
 * track. The player listener and a half-second tick, which runs only while audio plays, send
 * states through MediaPlayerManager.emit and copy duration, position and buffer into its fields.
 * Every track ends in a pause, so onEpisodeFinished counts the episode timer and starts the next
 * track, whether the end came from the media or from the skip of its end. saveProgress writes
 * progress, history and bookshelf rows on switches, on pauses, during play and at destroy.
 */
package com.melvalia.audio.media_player.service

import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.google.gson.Gson
import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.core.utils.FileUtils
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.database.entities.PlayHistoryEntity
import com.melvalia.audio.database.entities.PlayProgressEntity
import com.melvalia.audio.database.entities.PlaySettingEntity
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.media_player.PlaySetting
import com.melvalia.audio.media_player.TimePauseSetting
import com.melvalia.audio.media_player.TimePauseType
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays the selected album's tracks for MediaPlayerManager: speed and skip of each track's start
 * and end from the album's play setting, the sleep timer, and the play progress, setting and
 * history kept in the database. What it does is told on MediaPlayerManager.mediaStates.
 */
@AndroidEntryPoint
class MediaService : Hilt_MediaService() {

    /**
     * MediaPlayerManager casts the bound IBinder to this class to reach the service object
     * directly.
     */
    inner class MediaBinder : Binder() {
        val service: MediaService get() = this@MediaService
    }

    private val binder = MediaBinder()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The Main dispatcher brings each select back to the main thread, which the player was built
     * on and must be used from. SupervisorJob keeps one failed database write from cancelling the
     * rest.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val gson = Gson()
    private lateinit var cache: SimpleCache
    private lateinit var player: ExoPlayer
    /**
     * A newer select cancels this one, so a slow read cannot start an older choice after a quick
     * switch.
     */
    private var selectJob: Job? = null

    private var album: AlbumDetailInfo? = null
    private var tracks: List<AlbumTrackInfo> = emptyList()
    /**
     * Set to -1 after each switch, so the next STATE_READY reports the new track's duration once
     * rather than after every rebuffer.
     */
    private var readyIndex = -1
    private var lastTickTime = 0L
    private var lastSaveTime = 0L

    override fun onCreate() {
        super.onCreate()
        // A SimpleCache locks its folder, so only one may be open on it at a time; onDestroy
        // releases it. Past MAX_CACHE_BYTES, the least recently used audio is evicted.
        cache = SimpleCache(
            File(FileUtils.getCacheFileDir(this), MediaPlayerManager.cacheDir),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            StandaloneDatabaseProvider(this),
        )
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
            // A cache cleared under the player (Mine's clear cache) must not stop playback
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        // Content is marked as speech. The true argument lets the player handle audio focus, and
        // becoming noisy (headphones unplugged) pauses it.
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(),
                true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        // Every track ends in a pause, so the end of an episode (or the cut of its end) is handled in one place
        player.pauseAtEndOfMediaItems = true
        player.addListener(listener)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onDestroy() {
        // Ticks are removed before release so none runs on a released player, and progress is
        // saved while the player still holds its position.
        handler.removeCallbacksAndMessages(null)
        saveProgress()
        scope.cancel()
        player.release()
        cache.release()
        super.onDestroy()
    }

    fun handle(action: MediaStateAction) {
        when (action) {
            is MediaStateAction.SelectedMedia -> select(action.albumDetailInfo, action.albumTracks, action.index)
            is MediaStateAction.PlayPause -> {
                if (player.mediaItemCount == 0) return
                if (player.playWhenReady) {
                    player.pause()
                } else {
                    // After Stop the player is idle and plays nothing until it is prepared again.
                    if (player.playbackState == Player.STATE_IDLE) player.prepare()
                    player.play()
                }
            }

            is MediaStateAction.Stop -> {
                saveProgress()
                player.stop()
                // stop leaves playWhenReady as it was; clearing it sends the next PlayPause to the
                // prepare-and-play branch instead of pausing.
                player.playWhenReady = false
            }

            is MediaStateAction.Forward -> seekTo(player.currentPosition + STEP_MS)
            is MediaStateAction.Backward -> seekTo(player.currentPosition - STEP_MS)
            is MediaStateAction.SeekToNext -> if (player.hasNextMediaItem()) {
                // Saved before the switch, because saveProgress reads currentMediaItemIndex and
                // would otherwise record the new track.
                saveProgress()
                player.seekToNextMediaItem()
            }

            is MediaStateAction.SeekToPrevious -> if (player.hasPreviousMediaItem()) {
                saveProgress()
                player.seekToPreviousMediaItem()
            }

            // percent is the position as a percentage of the track (0..100), as the progress bar gives it
            is MediaStateAction.SeekTo -> if (player.duration > 0) seekTo((player.duration * action.percent / 100).toLong())
            is MediaStateAction.SeekToDuration -> seekTo(action.duration)
            is MediaStateAction.SavePlaySetting -> savePlaySetting()
        }
    }

    fun applyPlaySpeed() {
        player.setPlaybackSpeed(MediaPlayerManager.playSpeed)
    }

    /**
     * A new timer counts from its set value.
     */
    fun applyTimePauseSetting() {
        val setting = MediaPlayerManager.timePauseSetting
        // The setter stored a copy, and value restarts from setValue: a MINUTES timer with
        // setValue 1_800_000 runs 30 minutes, and an EPISODES timer with 3 counts three episodes.
        setting.value = setting.setValue
        // Time before the timer was set is not charged to it.
        lastTickTime = SystemClock.elapsedRealtime()
        MediaPlayerManager.emit(MediaStates.MediaTimePause(setting.copy()))
    }

    private fun select(albumDetailInfo: AlbumDetailInfo, albumTracks: List<AlbumTrackInfo>, index: Int) {
        if (index !in albumTracks.indices) return
        saveProgress()
        selectJob?.cancel()
        selectJob = scope.launch {
            val albumId = albumDetailInfo.id
            val track = albumTracks[index]
            val (playSetting, progress) = withContext(Dispatchers.IO) {
                val settingEntity: PlaySettingEntity? = DbContext.current.playSetting().album(albumId)
                val progressEntity: PlayProgressEntity? = DbContext.current.playProgress().latest(albumId, track.id)
                // A stored setting whose JSON fails to parse falls back to the defaults.
                val setting = settingEntity?.let { runCatching { gson.fromJson(it.value, PlaySetting::class.java) }.getOrNull() }
                (setting ?: PlaySetting()) to progressEntity
            }
            album = albumDetailInfo
            tracks = albumTracks
            // These are set only after the reads, so saves in the meantime still refer to the
            // album being left.
            readyIndex = -1
            MediaPlayerManager.currentPlaySetting = playSetting
            MediaPlayerManager.playSpeed = playSetting.playSpeed
            MediaPlayerManager.emit(MediaStates.CurrentPlaySetting(playSetting.copy(skip = playSetting.skip.copy())))
            // A track left before its end goes on from where it was left; a finished one starts over
            var start = progress?.takeIf { it.totalDuration <= 0 || it.duration < it.totalDuration }?.duration ?: 0L
            // Example: a saved position of 5_000 with skipStart 30_000 starts at 30_000. A
            // finished track (600_000 of 600_000) or no progress gives 0, which then becomes
            // skipStart.
            start = maxOf(start, playSetting.skip.skipStart)
            // The whole album is loaded so next, previous and hasNextMediaItem span all tracks;
            // start applies only to the track at index.
            player.setMediaItems(albumTracks.map { mediaItemOf(it) }, index, start)
            player.prepare()
            player.play()
        }
    }

    private fun mediaItemOf(track: AlbumTrackInfo): MediaItem {
        // Paths starting with http are used as they are. Others go through URI.resolve, so a path
        // beginning with / replaces the base's path, and one without is resolved against the
        // base's last folder.
        val path = track.path
        // Relative paths are resolved against the current static resource address
        val url = if (path.startsWith("http")) path else URI(AddressSetting.current.staticResource.value).resolve(path).toString()
        return MediaItem.Builder().setMediaId(track.id).setUri(Uri.parse(url)).build()
    }

    private fun seekTo(positionMs: Long) {
        val duration = player.duration
        // Clamped to the track when its length is known, otherwise only kept at 0 or more: Forward
        // at 590_000 in a 600_000 track seeks to 600_000.
        val target = if (duration > 0) positionMs.coerceIn(0, duration) else positionMs.coerceAtLeast(0)
        player.seekTo(target)
        emitProgress()
    }

    /**
     * The current episode is over (played to its end, or to the skip of its end): the episode timer
     * counts it, and the next track follows unless the timer has run out.
     */
    private fun onEpisodeFinished() {
        saveProgress()
        val timer = MediaPlayerManager.timePauseSetting
        var stop = false
        if (timer.enable && timer.type == TimePauseType.EPISODES) {
            // Example: set to 3, the count goes 2, 1, 0 over three episodes; at 0 the timer turns
            // off and playback stops.
            timer.value -= 1
            if (timer.value <= 0) {
                timerRunOut(timer)
                stop = true
            }
            MediaPlayerManager.emit(MediaStates.MediaTimePause(timer.copy()))
        }
        // A timer that ran out still moves the player to the next track, but paused, so a later
        // play resumes there.
        if (stop) player.pause()
        if (player.hasNextMediaItem()) {
            player.seekToNextMediaItem()
            if (!stop) player.play()
        } else {
            // Needed when the tick's skip of the end called this on the last track while it is
            // still playing.
            player.pause()
        }
    }

    /**
     * A timer that has run out is off again ("不开启").
     */
    private fun timerRunOut(timer: TimePauseSetting) {
        timer.enable = false
        timer.type = TimePauseType.EPISODES
        timer.setValue = 0
        timer.value = 0
    }

    /**
     * Reschedules itself only while playing; onIsPlayingChanged removes it and starts it again, so
     * only one loop runs.
     */
    private val tick = object : Runnable {
        override fun run() {
            val now = SystemClock.elapsedRealtime()
            // Uses real elapsed time, since the handler can run late: a tick at 620 ms takes 620
            // ms off a minutes timer.
            val elapsed = now - lastTickTime
            lastTickTime = now
            emitProgress()
            val duration = player.duration
            val position = player.currentPosition
            val skip = MediaPlayerManager.currentPlaySetting.skip
            val timer = MediaPlayerManager.timePauseSetting
            if (player.isPlaying && timer.enable && timer.type == TimePauseType.MINUTES) {
                timer.value -= elapsed
                if (timer.value <= 0) {
                    timerRunOut(timer)
                    player.pause()
                }
                MediaPlayerManager.emit(MediaStates.MediaTimePause(timer.copy()))
            }
            // Skip of the end: with duration 600_000 and skipEnd 20_000, the episode ends at
            // position 580_000. onEpisodeFinished saves, so no periodic save follows.
            if (player.isPlaying && skip.skipEnd > 0 && duration > 0 && position >= duration - skip.skipEnd) {
                onEpisodeFinished()
            } else if (player.isPlaying && now - lastSaveTime >= SAVE_INTERVAL_MS) {
                saveProgress()
            }
            if (player.isPlaying) handler.postDelayed(this, TICK_MS)
        }
    }

    private fun emitProgress() {
        val duration = player.duration
        // Nothing is sent while the length is unknown, since C.TIME_UNSET is negative.
        if (duration <= 0) return
        MediaPlayerManager.duration = duration
        MediaPlayerManager.position = player.currentPosition
        MediaPlayerManager.buffered = player.bufferedPosition
        MediaPlayerManager.emit(MediaStates.MediaProgress(player.currentPosition, duration))
        MediaPlayerManager.emit(MediaStates.MediaBuffering(player.bufferedPosition, duration))
    }

    private val listener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            val index = player.currentMediaItemIndex
            MediaPlayerManager.currentAlbumTrackInfo = tracks.getOrNull(index)
            // Reset so a collector joining now gets no length or position from the previous track.
            MediaPlayerManager.duration = 0
            MediaPlayerManager.position = 0
            MediaPlayerManager.buffered = 0
            readyIndex = -1
            val skipStart = MediaPlayerManager.currentPlaySetting.skip.skipStart
            // PLAYLIST_CHANGED is select's setMediaItems, which already chose its start; tracks
            // reached by auto-advance or a seek are moved to skipStart.
            if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED && player.currentPosition < skipStart) {
                player.seekTo(skipStart)
            }
            MediaPlayerManager.emit(MediaStates.CurrentMediaPlaying(index))
            saveProgress()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // STATE_READY returns after each rebuffer or seek; readyIndex sends MediaReady
                // once per track.
                Player.STATE_READY -> if (readyIndex != player.currentMediaItemIndex) {
                    readyIndex = player.currentMediaItemIndex
                    MediaPlayerManager.duration = player.duration
                    MediaPlayerManager.emit(MediaStates.MediaReady(player.duration))
                    emitProgress()
                }

                Player.STATE_BUFFERING -> if (player.duration > 0) {
                    MediaPlayerManager.emit(MediaStates.MediaBuffering(player.bufferedPosition, player.duration))
                }

                else -> {}
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // With pauseAtEndOfMediaItems, each track end arrives as playWhenReady false with
            // reason END_OF_MEDIA_ITEM.
            if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) {
                onEpisodeFinished()
                // The next track goes on at once: no pause to tell of
                if (player.playWhenReady) return
            } else if (!playWhenReady) {
                saveProgress()
            }
            MediaPlayerManager.isPlaying = playWhenReady
            MediaPlayerManager.emit(MediaStates.MediaPlaying(playWhenReady))
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            handler.removeCallbacks(tick)
            if (isPlaying) {
                lastTickTime = SystemClock.elapsedRealtime()
                handler.postDelayed(tick, TICK_MS)
            } else {
                emitProgress()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // errorCodeName stands in when message is null.
            MediaPlayerManager.emit(MediaStates.NetworkFailed(error.message ?: error.errorCodeName))
        }
    }

    /**
     * Keeps the current track's position (PlayProgress) and the album's last track (PlayHistory, and
     * the bookshelf row of a collected album).
     */
    private fun saveProgress() {
        if (!::player.isInitialized) return
        val album = album ?: return
        val index = player.currentMediaItemIndex
        val track = tracks.getOrNull(index) ?: return
        // Rows get wall-clock time, while lastSaveTime uses elapsedRealtime so the save interval
        // ignores clock changes.
        val now = System.currentTimeMillis()
        lastSaveTime = SystemClock.elapsedRealtime()
        val progress = PlayProgressEntity().apply {
            albumId = album.id
            trackId = track.id
            trackIndex = index
            duration = player.currentPosition
            // Stored as 0 when the length is unknown, which select reads as unfinished and resumes
            // from.
            totalDuration = player.duration.coerceAtLeast(0)
            time = now
        }
        MediaPlayerManager.emit(MediaStates.SavePlayProgress(progress))
        scope.launch(Dispatchers.IO) {
            DbContext.current.playProgress().add(progress)
            // The album's one history row is reused and replaced by add, keeping the fields not
            // set here.
            val history = DbContext.current.playHistory().album(album.id) ?: PlayHistoryEntity()
            history.albumId = album.id
            history.title = album.title
            history.announcer = album.announcers.firstOrNull()?.announcerName ?: ""
            history.announcerId = album.announcers.firstOrNull()?.id ?: ""
            history.category = album.categories.firstOrNull()?.categoryName ?: ""
            history.categoryId = album.categories.firstOrNull()?.id ?: ""
            history.tag = album.tags.firstOrNull()?.tagName ?: ""
            history.tagId = album.tags.firstOrNull()?.id ?: ""
            history.coverPath = album.coverPath
            history.trackCount = album.trackCount
            history.finishStatus = album.finishStatus
            history.trackIndex = index
            history.lastTrackId = track.id
            history.lastTrackTitle = track.title
            history.lastUpdateTime = now
            history.time = now
            DbContext.current.playHistory().add(history)
            // Only albums already on the bookshelf are updated, matched by their albumId key.
            DbContext.current.bookshelf().get(album.id)?.let {
                it.trackIndex = index
                it.lastReadTime = now
                DbContext.current.bookshelf().modify(it)
            }
        }
    }

    /**
     * Stored as JSON under the album id and read back by select. The skip is copied in the emitted
     * state so collectors do not share it.
     */
    private fun savePlaySetting() {
        val album = album ?: return
        val setting = MediaPlayerManager.currentPlaySetting
        player.setPlaybackSpeed(setting.playSpeed)
        MediaPlayerManager.emit(MediaStates.CurrentPlaySetting(setting.copy(skip = setting.skip.copy())))
        val entity = PlaySettingEntity().apply {
            albumId = album.id
            value = gson.toJson(setting)
            time = System.currentTimeMillis()
        }
        scope.launch(Dispatchers.IO) {
            DbContext.current.playSetting().add(entity)
        }
    }

    private companion object {
        /**
         * Forward and Backward move 15 s, the tick runs every half second, the periodic save comes
         * every 5 s, and the audio cache holds 512 MiB.
         */
        const val STEP_MS = 15_000L
        const val TICK_MS = 500L
        const val SAVE_INTERVAL_MS = 5_000L
        const val MAX_CACHE_BYTES = 512L * 1024 * 1024
    }
}

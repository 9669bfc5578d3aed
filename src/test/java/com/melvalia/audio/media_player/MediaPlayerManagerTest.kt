package com.melvalia.audio.media_player

import android.os.Looper
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.media_player.service.MediaService
import com.melvalia.audio.media_player.service.MediaStateAction
import com.melvalia.audio.media_player.service.MediaStates
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.repositories.AlbumRepository
import com.melvalia.audio.repositories.connectBackend
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.robolectric.BoundService
import stubs.robolectric.PacedAudioTrackShadow

/**
 * The player through MediaPlayerManager and MediaService, playing the backend stand-in's tracks
 * (WAV tones of 3 to 5 s) with an audio output whose position follows the clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrackShadow::class], application = MediaServiceTestApp::class)
class MediaPlayerManagerTest {
    private lateinit var controller: ServiceController<MediaService>
    /**
     * Filled by the collector started in setUp and read by select, playing and the asserts.
     */
    private val states = mutableListOf<MediaStates>()
    private lateinit var collector: Job

    @Before
    fun setUp() {
        val app = connectBackend()
        // the database outlives a test here: start each from none of the player's rows
        runBlocking(Dispatchers.IO) { DbContext.current.clearAllTables() }
        // Creates and binds the service before the manager is initialised against the app.
        controller = BoundService.create(app, MediaService::class.java)
        // The timer is global on the manager, and a test here leaves it changed, so each test
        // resets it.
        MediaPlayerManager.timePauseSetting = TimePauseSetting()
        MediaPlayerManager.init(app)
        // Runs work queued on the main looper by init before collecting starts.
        ShadowLooper.idleMainLooper()
        // The Unconfined dispatcher resumes the collector in whichever thread emits, so states
        // grows as states are emitted, with no looper step needed.
        collector = CoroutineScope(Dispatchers.Unconfined).launch {
            MediaPlayerManager.mediaStates.collect { states.add(it) }
        }
        // Drops anything collected during setup, so each test starts from an empty list.
        states.clear()
    }

    @After
    fun tearDown() {
        if (::collector.isInitialized) collector.cancel()
        if (::controller.isInitialized) controller.destroy()
    }

    private fun album(id: String): Pair<AlbumDetailInfo, List<AlbumTrackInfo>> = runBlocking {
        val repository = AlbumRepository()
        // Loads the detail and track list as the screens do, with empty callbacks. single fails
        // unless exactly one value is emitted.
        repository.loadAlbumDetail(id, {}, {}, {}).single() to repository.loadAlbumTrackList(id, {}, {}, {}).single()
    }

    /**
     * Lets up to [ms] of time pass, the fake clock following the real one (ExoPlayer also reads
     * System.nanoTime, so the fake clock must not run ahead); stops once [until] holds.
     */
    private fun pass(ms: Long, until: () -> Boolean = { false }): Boolean {
        val start = System.nanoTime()
        var fake = 0L
        // Each round sleeps 5 ms, then advances the fake clock to the real time elapsed, capped at
        // ms. The step is at least 1 ms so the loop always ends. For example, with fake at 5 and
        // 12 ms of real time gone, the step is 7.
        while (fake < ms) {
            if (until()) return true
            Thread.sleep(5)
            val real = (System.nanoTime() - start) / 1_000_000
            val step = (minOf(real, ms) - fake).coerceAtLeast(1)
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
            // Idling the main looper does not advance the other loopers, so work posted to each
            // one, such as the player's, is drained here.
            ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() }.forEach { shadowOf(it).idle() }
            // Delivers to the main looper what the background loopers have just posted to it.
            ShadowLooper.idleMainLooper()
            fake += step
        }
        // Checks the condition once more after the last step, so a late success still counts.
        return until()
    }

    private fun select(albumId: String, index: Int): List<AlbumTrackInfo> {
        val (detail, tracks) = album(albumId)
        states.clear()
        MediaPlayerManager.dispatch(MediaStateAction.SelectedMedia(detail, tracks, index))
        // Ready alone is not enough: waiting for a position above 0 means playback has begun
        // before the test acts.
        assertTrue("track ready", pass(5000) { states.any { it is MediaStates.MediaReady } && MediaPlayerManager.position > 0 })
        return tracks
    }

    /**
     * Uses the latest CurrentMediaPlaying since the last clear, and is false when there is none.
     */
    private fun playing(index: Int) = states.filterIsInstance<MediaStates.CurrentMediaPlaying>().lastOrNull()?.mediaItemIndex == index

    @Test
    fun selectedAlbumPlaysAndIsControlled() {
        val tracks = select("a1", 0)
        assertEquals(tracks[0], MediaPlayerManager.currentAlbumTrackInfo)
        assertTrue(playing(0))
        // The track length must come out at 4 s, give or take 100 ms.
        assertEquals(4000.0, states.filterIsInstance<MediaStates.MediaReady>().last().duration.toDouble(), 100.0)
        // the position is told every half second: two more times in 1.2 s
        val start = MediaPlayerManager.position
        pass(1200)
        assertTrue(MediaPlayerManager.isPlaying)
        // position follows the reports, not the clock: two half-second reports put it 1000 ms
        // ahead.
        assertEquals(start + 1000.0, MediaPlayerManager.position.toDouble(), 300.0)

        // pause holds the position
        MediaPlayerManager.dispatch(MediaStateAction.PlayPause)
        pass(100)
        assertFalse(MediaPlayerManager.isPlaying)
        // Takes the latest MediaPlaying, since earlier ones carried true.
        assertTrue(states.last { it is MediaStates.MediaPlaying } == MediaStates.MediaPlaying(false))
        val paused = MediaPlayerManager.position
        pass(500)
        // The position must not move at all while paused.
        assertEquals(paused, MediaPlayerManager.position)

        // the seek bar sends a percentage
        MediaPlayerManager.dispatch(MediaStateAction.SeekTo(25f))
        pass(100)
        // 25 percent of the 4000 ms track is 1000 ms.
        assertEquals(1000.0, MediaPlayerManager.position.toDouble(), 50.0)

        // at double speed a second of time plays two seconds of the track
        MediaPlayerManager.dispatch(MediaStateAction.SeekTo(0f))
        // The speed is set before resuming, so the whole measured stretch runs at double speed.
        MediaPlayerManager.playSpeed = 2f
        states.clear()
        MediaPlayerManager.dispatch(MediaStateAction.PlayPause)
        // Waits for a report above 0, so from is read after playback has resumed from the start.
        assertTrue(pass(1000) { states.any { it is MediaStates.MediaProgress && it.progress > 0 } })
        val from = MediaPlayerManager.position
        pass(1200)
        // About a second of reports at double speed covers 2000 ms of the track.
        assertEquals(from + 2000.0, MediaPlayerManager.position.toDouble(), 300.0)
    }

    @Test
    fun nextAndPreviousStopAtTheListEnds() {
        val tracks = select("a1", 0)
        // On the first track, previous keeps the index at 0.
        MediaPlayerManager.dispatch(MediaStateAction.SeekToPrevious)
        pass(200)
        assertTrue(playing(0))
        MediaPlayerManager.dispatch(MediaStateAction.SeekToNext)
        pass(200)
        assertTrue(playing(1))
        assertEquals(tracks[1], MediaPlayerManager.currentAlbumTrackInfo)

        // Selects the last track afresh, so next can be checked at the far end.
        select("a1", tracks.lastIndex)
        MediaPlayerManager.dispatch(MediaStateAction.SeekToNext)
        pass(200)
        assertTrue(playing(tracks.lastIndex))
        MediaPlayerManager.dispatch(MediaStateAction.SeekToPrevious)
        pass(200)
        // Previous from the last track goes back one, so the list is not wrapped.
        assertTrue(playing(tracks.lastIndex - 1))
    }

    @Test
    fun skipOfStartAndEndFollowsTheAlbumsSetting() {
        select("a1", 0)
        // as the player screen sets it: 1 s off the start, 2.5 s off the end of each track
        MediaPlayerManager.currentPlaySetting.skip = SkipSetting(1000, 2500)
        // Dispatching after editing currentPlaySetting is how the new skip is expected to come
        // into force for the playing album.
        MediaPlayerManager.dispatch(MediaStateAction.SavePlaySetting)
        // track 1 lasts 4 s: it ends at 1.5 s and track 2 goes on from 1 s
        assertTrue(pass(3000) { playing(1) })
        pass(100)
        assertTrue(MediaPlayerManager.isPlaying)
        // A position near 1000 ms shows that track 2 started after the 1 s head skip.
        assertEquals(1000.0, MediaPlayerManager.position.toDouble(), 300.0)

        // the setting is the album's: it comes back with the album
        select("a2", 0)
        // a2 has no skip saved, so it gets the default.
        assertEquals(SkipSetting(), MediaPlayerManager.currentPlaySetting.skip)
        select("a1", 2)
        // Returning to a1 on another track brings back its skip, so the skip is kept per album,
        // not per track.
        assertEquals(SkipSetting(1000, 2500), MediaPlayerManager.currentPlaySetting.skip)
    }

    @Test
    fun sleepTimerStopsAfterEpisodesAndAfterMinutes() {
        val tracks = select("a1", 2)
        // The timer is replaced while track 2 is already playing. The checks below expect it to
        // fire and switch itself off.
        MediaPlayerManager.timePauseSetting = TimePauseSetting(true, TimePauseType.EPISODES, 1, 1)
        // the episode plays to its end (3 s), then playback stops on the next one
        assertTrue(pass(4500) { !MediaPlayerManager.isPlaying })
        // Playback stops on track 3, the one after the counted episode.
        assertTrue(playing(3))
        assertEquals(tracks[3], MediaPlayerManager.currentAlbumTrackInfo)
        assertFalse(MediaPlayerManager.timePauseSetting.enable)
        val position = MediaPlayerManager.position
        pass(300)
        // An unchanged position shows playback really stopped, not only the flag.
        assertEquals(position, MediaPlayerManager.position)

        // a timer of 1.2 s of playing time (the minutes are kept in milliseconds)
        MediaPlayerManager.timePauseSetting = TimePauseSetting(true, TimePauseType.MINUTES, 1200, 1200)
        states.clear()
        MediaPlayerManager.dispatch(MediaStateAction.PlayPause)
        // Waits for a true MediaPlaying after resuming, with false as the latest one: playback
        // ran, then the timer stopped it.
        assertTrue(pass(2500) {
            MediaStates.MediaPlaying(true) in states && states.last { it is MediaStates.MediaPlaying } == MediaStates.MediaPlaying(false)
        })
        // About 1200 ms was played past the point where the episode stop left it, give or take 400
        // ms.
        assertEquals(1200.0, MediaPlayerManager.position.toDouble() - position, 400.0)
        val last = states.filterIsInstance<MediaStates.MediaTimePause>().last().timePauseSetting
        assertFalse(last.enable)
        // The last reported timer is disabled with its remaining value run down to 0.
        assertEquals(0L, last.value)
    }

    @Test
    fun progressHistoryAndSettingAreSavedAndReadBack() {
        val tracks = select("a2", 1)
        MediaPlayerManager.currentPlaySetting.playSpeed = 1.5f
        // Saves 1.5 as a2's speed, to be checked after switching albums and back.
        MediaPlayerManager.dispatch(MediaStateAction.SavePlaySetting)
        MediaPlayerManager.dispatch(MediaStateAction.SeekTo(50f))
        // A SavePlayProgress is expected after this pause. Its duration field holds the position
        // reached, near the 50 percent point.
        MediaPlayerManager.dispatch(MediaStateAction.PlayPause)
        pass(200)
        val saved = states.filterIsInstance<MediaStates.SavePlayProgress>().last().playProgress
        assertEquals("a2", saved.albumId)
        assertEquals(tracks[1].id, saved.trackId)
        assertEquals(MediaPlayerManager.position.toDouble(), saved.duration.toDouble(), 50.0)

        val db = DbContext.current
        // The database write is not immediate, so this polls until the latest progress row for the
        // track holds the saved position.
        assertTrue(pass(2000) { runBlocking(Dispatchers.IO) { db.playProgress().latest("a2", tracks[1].id)?.duration == saved.duration } })
        // The history row for a2 records the track that was playing: index 1, its id and its
        // title.
        val history = runBlocking(Dispatchers.IO) { db.playHistory().album("a2")!! }
        assertEquals(1, history.trackIndex)
        assertEquals(tracks[1].id, history.lastTrackId)
        assertEquals(tracks[1].title, history.lastTrackTitle)

        // another album, then back: the track goes on where it was left, at the album's speed
        select("a1", 0)
        // a1 has no saved speed, so it plays at 1.0 after a2's 1.5.
        assertEquals(1.0f, MediaPlayerManager.playSpeed, 0.001f)
        MediaPlayerManager.dispatch(MediaStateAction.SelectedMedia(album("a2").first, tracks, 1))
        // Waiting for the position to reach the saved one shows the track resumed rather than
        // starting from 0.
        assertTrue(pass(3000) { playing(1) && MediaPlayerManager.currentAlbumDetailInfo?.id == "a2" && MediaPlayerManager.position >= saved.duration })
        assertEquals(saved.duration.toDouble(), MediaPlayerManager.position.toDouble(), 300.0)
        assertEquals(1.5f, MediaPlayerManager.playSpeed, 0.001f)
        // The restored speed is also reported through a CurrentPlaySetting state.
        assertEquals(1.5f, states.filterIsInstance<MediaStates.CurrentPlaySetting>().last().playSetting.playSpeed, 0.001f)
    }
}

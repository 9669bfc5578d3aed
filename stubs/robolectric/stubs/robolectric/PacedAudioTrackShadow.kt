// Stand-in for the device's audio output under Robolectric (tests and the start command register it
// with @Config(shadows = [PacedAudioTrackShadow::class])): an AudioTrack whose playback head follows
// the clock.
package stubs.robolectric

import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Robolectric's ShadowAudioTrack reports playbackHeadPosition == frames written, i.e. the "speaker"
 * consumes audio instantly, so a player whose clock is the AudioTrack races to the end. This shadow
 * makes the head advance with Robolectric's fake clock (capped at frames written) and accepts writes
 * only up to the free part of its buffer, as a device does.
 */
@Implements(AudioTrack::class)
class PacedAudioTrackShadow : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    /** Frames consumed before the current play run. */
    private var playedFrames = 0L

    /** Fake elapsedRealtime when the current play run began, -1 while not playing. */
    private var playStartMs = -1L

    private fun now() = SystemClock.elapsedRealtime()

    private fun runFrames(): Long = if (playStartMs < 0) 0 else (now() - playStartMs) * track.sampleRate / 1000

    /** Like a real non-blocking AudioTrack: accepts at most (buffer capacity - unplayed frames). */
    private fun allowedBytes(sizeInBytes: Int): Int {
        // Takes 2 bytes per sample whatever the encoding, where a real AudioTrack uses 4 for PCM
        // float.
        val frameSize = track.channelCount * 2 // PCM 16
        val unplayed = super.getPlaybackHeadPosition() - getPlaybackHeadPosition()
        val freeFrames = maxOf(0L, track.bufferSizeInFrames - unplayed.toLong())
        return minOf(sizeInBytes.toLong(), freeFrames * frameSize).toInt()
    }

    /**
     * Blocking writes are cut short too; a real one waits until all bytes are taken.
     */
    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        super.native_write_byte(audioData, offsetInBytes, allowedBytes(sizeInBytes), format, isBlocking)

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        super.native_write_native_bytes(audioData, positionInBytes, allowedBytes(sizeInBytes), format, blocking)

    @Implementation
    override fun native_write_native_bytes(audioData: Any, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        super.native_write_native_bytes(audioData, positionInBytes, allowedBytes(sizeInBytes), format, blocking)

    @Implementation
    override fun play() {
        super.play()
        if (playStartMs < 0) playStartMs = now()
    }

    @Implementation
    protected fun native_pause() {
        playedFrames = minOf(playedFrames + runFrames(), super.getPlaybackHeadPosition().toLong())
        playStartMs = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedFrames = 0
        if (playStartMs >= 0) playStartMs = now()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val written = super.getPlaybackHeadPosition().toLong() // Robolectric: bytes received / frame size
        return minOf(written, playedFrames + runFrames()).toInt()
    }
}

/*
 * Fills each cache location that the clear-cache dialog's view model covers with a known number of
 * bytes, then drives the model through its actions. LoadCacheSize reports one size per cache,
 * ClearCache removes the files and zeroes the sizes, and ResetClearFlag lowers the done flag. The
 * sizes are checked before the clear, because clearing empties the very files being measured.
 */
package com.melvalia.audio.ui.screens.mine.cache

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.melvalia.audio.core.net.ApiServiceFactory
import com.melvalia.audio.image.ImageManager
import com.melvalia.audio.media_player.MediaPlayerManager
import com.melvalia.audio.ui.screens.idleUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClearCacheDialogViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Writes size zero bytes to a file named part inside dir, creating the directory first; a null
     * dir fails here at the non-null assertion.
     */
    private fun write(dir: File?, size: Int) = File(dir!!, "part").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(size))

    @Test
    fun cacheSizesAreMeasuredAndClearingEmptiesEveryCache() {
        write(File(context.cacheDir, ApiServiceFactory.cacheDir), 1024)
        write(File(context.cacheDir, ImageManager.cacheDir), 2048)
        write(File(context.cacheDir, MediaPlayerManager.cacheDir), 4096)
        write(context.externalCacheDir, 512)
        write(context.getExternalFilesDir("Download"), 256)
        val model = ClearCacheDialogViewModel(context)
        model.dispatch(ClearCacheAction.LoadCacheSize)
        idleUntil { model.uiState.value.otherCacheSize > 0 }
        // Other is the external cache plus the Download folder: 512 + 256 = 768.
        model.uiState.value.run { assertEquals(listOf(1024L, 2048L, 4096L, 768L), listOf(apiCacheSize, imageCacheSize, mediaCacheSize, otherCacheSize)) }
        // 2047 / 1024.0 is about 1.999, so the expected "1.99" shows the value is cut to two
        // digits, not rounded up to 2.00.
        assertEquals("1.99", getNoMoreThanTwoDigits(2047 / 1024.0))

        model.dispatch(ClearCacheAction.ClearCache)
        idleUntil { model.uiState.value.isClear }
        model.uiState.value.run { assertEquals(listOf(0L, 0L, 0L, 0L), listOf(apiCacheSize, imageCacheSize, mediaCacheSize, otherCacheSize)) }
        // context.cacheDir holds the three named caches, so walking it and the two external
        // folders finds any file the clear left behind; the list of those files is the failure
        // message.
        val left = listOf(context.cacheDir, context.externalCacheDir!!, context.getExternalFilesDir("Download")!!)
            .flatMap { dir -> dir.walkTopDown().filter { it.isFile }.toList() }
        assertTrue(left.toString(), left.isEmpty())
        model.dispatch(ClearCacheAction.ResetClearFlag)
        // The reset is checked with no wait, so it takes effect during the dispatch.
        assertEquals(false, model.uiState.value.isClear)
    }
}

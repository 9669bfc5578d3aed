package com.melvalia.audio.image

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import com.melvalia.audio.core.utils.FileUtils
import java.io.File

/**
 * The image loader of covers and avatars, with its disk cache in cacheDir under the app's cache
 * folder.
 */
object ImageManager {
    /**
     * The cache folder's name under FileUtils.getCacheFileDir.
     */
    const val cacheDir = "image"

    lateinit var coverImageLoader: ImageLoader
        private set

    /**
     * A second call keeps the first loader, so the disk cache folder is opened only once.
     */
    fun init(context: Context) {
        // One disk cache a folder: a later start in the same process keeps the loader it has
        if (::coverImageLoader.isInitialized) return
        // Covers get their own subfolder of the app cache folder, apart from the played audio's
        // media_cache.
        val directory = File(FileUtils.getCacheFileDir(context), cacheDir)
        // The application context keeps this process-wide loader from holding an Activity alive.
        coverImageLoader = ImageLoader.Builder(context.applicationContext)
            .diskCache {
                DiskCache.Builder()
                    .directory(directory)
                    .build()
            }
            .build()
    }
}

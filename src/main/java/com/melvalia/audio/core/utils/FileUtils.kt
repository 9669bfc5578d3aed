package com.melvalia.audio.core.utils

import android.content.Context
import java.io.File

object FileUtils {

    /**
     * The app's own cache folder; the API, image and media caches live in folders under it.
     */
    fun getCacheFileDir(context: Context): File = context.cacheDir

    /**
     * Deletes what is under path (a folder keeps itself, so a cache using it can go on); a file
     * is deleted. A null or missing path does nothing.
     */
    fun delete(path: String?) {
        if (path == null) return
        val file = File(path)
        if (file.isDirectory) {
            // listFiles gives null for an unreadable folder, and then nothing is deleted. Failed
            // deletions are not reported.
            file.listFiles()?.forEach { it.deleteRecursively() }
        } else {
            file.delete()
        }
    }

    /**
     * The total size in bytes of the files under dir.
     */
    fun getDirSizes(dir: File): Long =
        dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}

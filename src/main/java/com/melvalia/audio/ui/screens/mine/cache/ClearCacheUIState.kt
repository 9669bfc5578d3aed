/*
 * Snapshot of cache sizes for each category, plus a flag set after clearing.
 */
package com.melvalia.audio.ui.screens.mine.cache

data class ClearCacheUIState (
    val apiCacheSize: Long = 0,
    val imageCacheSize: Long = 0,
    val mediaCacheSize: Long = 0,
    val otherCacheSize: Long = 0,
    val isClear: Boolean = false
)

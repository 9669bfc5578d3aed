package com.melvalia.audio.models

/**
 * One page of a list the backend pages (pages are 1-based); hasNext tells whether another follows.
 */
data class PageList<T>(
    var items: List<T>? = null,
    var hasNext: Boolean = false
)

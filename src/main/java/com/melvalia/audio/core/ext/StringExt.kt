package com.melvalia.audio.core.ext

/**
 * Keeps the first maxLength characters and marks the cut with "...".
 */
fun String.truncateWithEllipsis(maxLength: Int): String =
    if (length <= maxLength) this else take(maxLength) + "..."

/*
 * Checks how a past millisecond timestamp is described relative to now: just now, minutes, hours
 * or days ago, or a formatted date once it is far enough back. Also checks that text over a
 * character limit is cut and given an ellipsis.
 */
package com.melvalia.audio.core.ext

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeExtTest {
    private val minute = 60 * 1000L
    private val hour = 60 * minute
    private val day = 24 * hour

    @Test
    fun relativeTimeNamesEachRange() {
        val now = System.currentTimeMillis()
        assertEquals("刚刚", (now - 10_000).toRelativeTimeDescription())
        // Each offset adds one second past the whole unit, so the age sits inside that unit: 5
        // minutes 1 second reads as 5 minutes.
        assertEquals("5分钟前", (now - 5 * minute - 1000).toRelativeTimeDescription())
        assertEquals("3小时前", (now - 3 * hour - 1000).toRelativeTimeDescription())
        assertEquals("2天前", (now - 2 * day - 1000).toRelativeTimeDescription())
        val old = now - 40 * day
        assertEquals(old.toDateString("yyyy-MM-dd"), old.toRelativeTimeDescription())
    }

    @Test
    fun truncateKeepsShortTextAndCutsLongText() {
        assertEquals("三体", "三体".truncateWithEllipsis(3))
        // The limit counts characters: seven characters keep their first three, then the ellipsis.
        assertEquals("三体二...", "三体二黑暗森林".truncateWithEllipsis(3))
    }
}

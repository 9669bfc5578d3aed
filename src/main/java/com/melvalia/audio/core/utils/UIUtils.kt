package com.melvalia.audio.core.utils

import java.lang.reflect.Field

object UIUtils {

    fun scrollableTabRowMinimumTabWidthChange(){
        // Overrides the private minimum tab width of Material3's ScrollableTabRow via reflection
        val field = Class.forName("androidx.compose.material3.TabRowKt")
            .getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        // The field is static, so the receiver is null; zero lets tabs shrink to their content
        // width.
        try {
            field[null] = 0.0f
        } catch (e: IllegalAccessException) {
            // A JVM (the Robolectric host) refuses reflective writes to a static final, which ART
            // allows; the same write through Unsafe.
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }[null]
            val base = unsafeClass.getMethod("staticFieldBase", Field::class.java).invoke(unsafe, field)
            val offset = unsafeClass.getMethod("staticFieldOffset", Field::class.java).invoke(unsafe, field) as Long
            unsafeClass.getMethod("putFloat", Any::class.java, Long::class.java, Float::class.java).invoke(unsafe, base, offset, 0.0f)
        }
    }
}

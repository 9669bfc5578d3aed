package com.melvalia.audio.core.utils

object UIUtils {

    fun scrollableTabRowMinimumTabWidthChange(){
        // Overrides the private minimum tab width of Material3's ScrollableTabRow via reflection
        val field = Class.forName("androidx.compose.material3.TabRowKt")
            .getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        // The field is static, so the receiver is null; zero lets tabs shrink to their content
        // width.
        field[null] = 0.0f
    }
}

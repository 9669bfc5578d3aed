/*
 * A single shared instance serves as a zero-argument callback that ignores calls.
 */
package com.melvalia.audio.ui.screens.player

private object EmptyAction : () -> Unit {
    override fun invoke() {
        // 空实现
    }
}

/*
 * Snapshot of the feedback form, which FeedbackViewModel replaces by copy on each change.
 */
package com.melvalia.audio.ui.screens.mine.feedback

data class FeedbackUIState(
    val isFeedback: Boolean = false,
    val type: Int = 0,
    val content: String = "",
    val contact: String = "",
    val isLoading: Boolean = false
)

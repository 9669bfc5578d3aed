/*
 * User intents that FeedbackViewModel.dispatch handles: selecting a type, editing content or
 * contact, and submitting.
 */
package com.melvalia.audio.ui.screens.mine.feedback

sealed class FeedbackAction {
    object SubmitFeedback : FeedbackAction()
    data class SelectType(val type: Int) : FeedbackAction()
    data class InputContent(val content: String) : FeedbackAction()
    data class InputContact(val contact: String) : FeedbackAction()
}

package com.melvalia.audio.media_player

/**
 * The kinds of sleep timer held in TimePauseSetting.type: stop after a number of episodes, or after
 * a time (setValue and value then hold milliseconds).
 */
object TimePauseType {
    /**
     * EPISODES is also the value timerRunOut resets type to when a timer ends.
     */
    const val EPISODES = 0
    const val MINUTES = 1
}

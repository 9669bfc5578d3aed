package com.melvalia.audio.ui.screens.player

/**
 * The sheets of the media player, as MediaPlayerUIState.bottomSheetType holds them.
 */
object MediaPlayerBottomSheetType {
    /**
     * Plain Int codes rather than an enum, so nothing rejects values outside 0 to 3.
     */
    const val TIME_PAUSE_SETTING = 0
    const val PLAY_SPEED_SETTING = 1
    const val CATALOG = 2
    const val SKIP_TITLE_END_SETTING = 3
}

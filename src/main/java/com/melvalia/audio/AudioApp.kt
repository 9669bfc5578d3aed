/*
 * Application entry point; its Hilt base injects it during onCreate.
 */
package com.melvalia.audio

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class AudioApp : Hilt_AudioApp()

/*
 * AudioTheme builds an AudioColors, switches it to dark or light, picks the matching Material
 * color scheme and provides both to its content. MaterialTheme.audioColors then reads the provided
 * colors back inside composables.
 */
package com.melvalia.audio.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * The default AudioColors() is what readers get when no AudioTheme is above them in the tree.
 */
val LocalAudioColors = compositionLocalOf {
    AudioColors()
}

private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

val MaterialTheme.audioColors : AudioColors
@Composable
get() = LocalAudioColors.current

@Composable
fun AudioTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // A new instance is created each time AudioTheme recomposes.
    val defaultAudioColors = AudioColors()
    if(darkTheme){
        defaultAudioColors.toggleToDarkColor()
    }else{
        defaultAudioColors.toggleToLightColor()
    }
    // The scheme follows isLight after the toggle above, so the toggle must run first.
    val colorScheme = defaultAudioColors.let {
        if(it.isLight)
            LightColorScheme
        else
            DarkColorScheme
    }

    CompositionLocalProvider(
        LocalAudioColors provides defaultAudioColors
    ){
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}

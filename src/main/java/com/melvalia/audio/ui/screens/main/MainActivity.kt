/*
 * Hosts the whole app UI in one activity. It lays content edge to edge under transparent system
 * bars and picks icon contrast from the theme. It creates an animated navigation controller,
 * exposes it through a composition local and hands it to the nav host. It also listens for
 * "ShowToast" events and shows them as toasts.
 */
package com.melvalia.audio.ui.screens.main

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.melvalia.audio.core.ext.flowbus.observeEvent
import com.melvalia.audio.core.utils.UIUtils
import com.melvalia.audio.ui.screens.AudioNavHost
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.AudioTheme
import com.melvalia.audio.ui.theme.audioColors
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@OptIn(ExperimentalAnimationApi::class)
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UIUtils.scrollableTabRowMinimumTabWidthChange()
        // Passing false lets content draw behind the system bars. This works with the transparent
        // bar color set below.
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )
        setContent {
            AudioTheme {
                val systemUiController = rememberSystemUiController()
                // Dark icons are used only when the system is not in dark mode and the theme
                // palette is light.
                val useDarkIcons = !isSystemInDarkTheme() && MaterialTheme.audioColors.isLight

                // SideEffect runs after each successful composition, so the bar colors follow
                // theme changes.
                SideEffect {
                    systemUiController.setSystemBarsColor(
                        color = Color.Transparent,
                        darkIcons = useDarkIcons,
                    )
                }

                val navController = rememberAnimatedNavController()
                // Descendants read the controller from LocalNavController instead of taking it as
                // a parameter.
                CompositionLocalProvider(LocalNavController provides navController) {
                    AudioNavHost(navController = navController)
                }
            }
            observeEvent(eventName = "ShowToast") {
                lifecycleScope.launch {
                    // The event payload is cast to String, so a payload of any other type throws
                    // ClassCastException.
                    Toast.makeText(applicationContext, it as String, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        lateinit var CONTEXT: MainActivity
    }
}

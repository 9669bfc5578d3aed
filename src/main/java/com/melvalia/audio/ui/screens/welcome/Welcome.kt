/*
 * Shows a splash screen with a logo and app-name image on a gradient, and drives startup from two
 * state flags. The first effect asks the view model to initialize while `initializing` is false.
 * The second waits for `initialized` and then reads the ad settings to pick the next route. Each
 * effect is keyed on one flag, so it re-runs only when that flag changes.
 */
package com.melvalia.audio.ui.screens.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melvalia.audio.R
import com.melvalia.audio.ad.AdManager
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController

@Composable
fun Welcome(model: WelcomeViewModel = hiltViewModel()) {
    val controller = LocalNavController.current
    val uiState by model.uiState.collectAsState()

    // Starts with initializing false and dispatches Initialize on first composition; if the model
    // later resets it to false, the effect runs again and dispatches another Initialize.
    LaunchedEffect(uiState.initializing) {
        if (!uiState.initializing) {
            model.dispatch(WelcomeAction.Initialize)
        }
    }

    LaunchedEffect(uiState.initialized) {
        if (uiState.initialized) {
            // The `!!` throws if `AdManager.setting` is still null, so initialization must have
            // filled it before it sets `initialized` true.
            val setting = AdManager.setting!!
            // Both the global AdManager.show flag and the splash-specific flag must be set;
            // otherwise go straight to "main". Welcome leaves the back stack either way.
            if (AdManager.show && setting.splashAd.show) {
                controller.navigate("splashAd") { popUpTo("welcome") { inclusive = true } }
            } else {
                controller.navigate("main") { popUpTo("welcome") { inclusive = true } }
            }
        }
    }

    // The last two gradient stops are the same colour, so the light green fades out over the top
    // half and the lower half stays flat off-white.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFE8FFEF),
                        Color(0xFFF9F9F9),
                        Color(0xFFF9F9F9)
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // A null `contentDescription` makes accessibility services skip both images as
            // decorative.
            Image(painter = painterResource(id = R.drawable.ic_logo), contentDescription = null, modifier = Modifier.size(82.dp))
            HeightSpacer(4.dp)
            Image(painter = painterResource(id = R.drawable.ic_app_name), contentDescription = null, modifier = Modifier.size(128.dp, 42.dp))
        }
    }
}

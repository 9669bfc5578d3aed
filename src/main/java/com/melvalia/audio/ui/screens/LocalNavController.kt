package com.melvalia.audio.ui.screens

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

/**
 * The NavHostController of the app's one nav host, provided by MainActivity.
 */
val LocalNavController = staticCompositionLocalOf<NavHostController> { error("no NavHostController provided") }

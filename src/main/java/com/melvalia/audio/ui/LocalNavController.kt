package com.melvalia.audio.ui

/**
 * The older screens' name for the app's one nav controller local.
 */
val LocalNavController = com.melvalia.audio.ui.screens.LocalNavController

package com.melvalia.audio.ui.screens.homepage

/**
 * The hot keywords the homepage search bar rotates through; empty until loaded.
 */
data class HomepageUIState(
    val hotSearchKeywords: List<String> = emptyList(),
)

package com.melvalia.audio.ui.screens.homepage.pages

import com.melvalia.audio.models.BannerInfo
import com.melvalia.audio.models.GroupInfo

/**
 * The 推荐 tab: banners on top, album groups below; both empty until loaded.
 */
data class HomeUIState(
    val banners: List<BannerInfo> = emptyList(),
    val groups: List<GroupInfo> = emptyList(),
)

/*
 * Swaps the current destination for the captured album's detail screen.
 */
package com.melvalia.audio.ui.screens.player

import androidx.navigation.NavHostController
import com.melvalia.audio.models.AlbumDetailInfo

private class NavigateToAlbumDetail(
    private val navController: NavHostController,
    private val albumDetailInfo: AlbumDetailInfo
) : () -> Unit {
    override fun invoke() {
        // Popping first means going back from the detail screen skips this one.
        navController.popBackStack()
        navController.navigate("albumDetail/${albumDetailInfo.id}")
    }

}

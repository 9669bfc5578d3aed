package com.melvalia.audio.ui.screens.player

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.ui.screens.player.components.RecommendAlbumItem

/**
 * One recommended album in the media player's grid; a tap replaces the player with the album's
 * detail page.
 */
fun LazyGridScope.recommendAlbumsGridItem(albumInfo: AlbumInfo, navController: NavHostController) {
    // Lazy grid keys must be unique, so two albums with the same id in one grid make it throw.
    item(key = albumInfo.id) {
        // The player is popped before navigating, so back from the album page skips the player.
        RecommendAlbumItem(modifier = Modifier.height(150.dp).width(90.dp), albumInfo = albumInfo, onClick = {
            navController.popBackStack()
            navController.navigate("albumDetail/" + albumInfo.id)
        })
    }
}

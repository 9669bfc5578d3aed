/*
 * Reads the nav controller before the null check, so a provider must be present even for an empty
 * cell. A tap navigates with the album id in the path.
 */
package com.melvalia.audio.ui.screens.homepage.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.ui.components.CoverImage
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

/**
 * One cell of a homepage group: a square cover and two lines of title; a tap opens the album. A
 * null album leaves the cell empty.
 */
@Composable
fun GroupAlbumItem(modifier: Modifier = Modifier, albumInfo: AlbumInfo?) {
    val navController = LocalNavController.current
    // The empty Column still applies the caller's modifier, so a cell given a weight or size keeps
    // that space in its row.
    if (albumInfo == null) {
        Column(modifier) {}
        return
    }
    // The id fills the albumId segment of the album detail route, and AlbumDetail receives it as a
    // string.
    Column(
        modifier = modifier.onClick { navController.navigate("albumDetail/${albumInfo.id}") },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CoverImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp)),
            url = albumInfo.coverPath
        )
        HeightSpacer(2.dp)
        // Two lines at a 16sp line height cap the title at 32sp tall, so cells with the same cover
        // size stay close in height.
        Text(
            text = albumInfo.title,
            color = MaterialTheme.audioColors.primaryTextColor,
            fontSize = 14.sp,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

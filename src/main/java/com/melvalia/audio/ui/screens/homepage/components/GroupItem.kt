/*
 * Shows one album group on the home page as a header row above a two-row grid of album tiles. The
 * header has the group name over a coloured bar, a small star icon and a right-aligned "more"
 * link. Tapping the link stores the group in the shared AppManager.groupInfo field and then
 * navigates to the "groupPage" route, which passes no argument of its own. The grid reads
 * groupInfo.albums by fixed index, so the list must hold at least six entries.
 */
package com.melvalia.audio.ui.screens.homepage.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.melvalia.audio.AppManager
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.GroupInfo
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun GroupItem(modifier: Modifier = Modifier, groupInfo: GroupInfo) {
    // 跳转到这个page的navController
    val navController = LocalNavController.current
    // 新开的协程所在的scope
    val coroutineScope = rememberCoroutineScope()

    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The colour is read here, in composable scope, because the drawBehind lambda below
            // runs in a draw scope and cannot read MaterialTheme there.
            val indicatorColor = MaterialTheme.audioColors.indicatorColor
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = groupInfo.groupName,
                    modifier = Modifier
                        .drawBehind {
                            // The bar covers the lower third of the text box and reaches 3dp past
                            // each side. For example, with a 30px-tall box at 2x density: padding
                            // is 6px, the bar top is at 20px, the bar is 10px tall, and it spans
                            // from -6px to width+6px. Because drawBehind comes before the padding
                            // modifier, its size already includes the 3dp start padding.
                            val yOffset = size.height * 2f / 3
                            val height = size.height
                            val width = size.width
                            val padding = 3.dp.toPx()
                            drawRect(
                                color = indicatorColor,
                                topLeft = Offset(-padding, yOffset),
                                size = Size(width + padding * 2, height / 3)
                            )
                        }
                        .padding(start = 3.dp),
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center
                )
                WidthSpacer(dp = 2.dp)
                Image(
                    painterResource(id = R.drawable.ic_text_star),
                    contentDescription = null,
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.Top)
                )
            }
            WidthSpacer(dp = 4.dp)
            // This Animatable is remembered across recompositions, so it keeps its value between
            // them.
            val bg = remember { Animatable(initialValue = 0f) }
            // The weighted spacer takes all remaining width, which pushes the "more" row to the
            // right end of the header.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                Modifier.onClick {
                    // The group is assigned before navigate runs. The route string carries no
                    // data, so this field is how this code hands the selected group to the next
                    // page.
                    AppManager.groupInfo = groupInfo
                    navController.navigate("groupPage")
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "更多",
                    color = MaterialTheme.audioColors.secondaryTextColor,
                    fontSize = 14.sp,
                )
                Image(
                    painterResource(id = R.drawable.ic_item_goto),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
            }
        }
        HeightSpacer(8.dp)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each tile gets weight 1f and the two 8dp spacers are fixed, so the three tiles share
            // the leftover width equally. The second row repeats this layout with albums 3 to 5,
            // 4dp below the first.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Indices 0 to 5 are read with plain [] access, so a list with fewer than six
                // albums throws IndexOutOfBoundsException during composition. Any albums past
                // index 5 are never shown.
                GroupAlbumItem(
                    Modifier.weight(1f),
                    groupInfo.albums[0]
                )
                WidthSpacer(dp = 8.dp)
                GroupAlbumItem(
                    Modifier.weight(1f),
                    groupInfo.albums[1]
                )
                WidthSpacer(dp = 8.dp)
                GroupAlbumItem(
                    Modifier.weight(1f),
                    groupInfo.albums[2]
                )
            }
            HeightSpacer(4.dp)
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                GroupAlbumItem(
                    Modifier.weight(1f),
                    groupInfo.albums[3]
                )
                WidthSpacer(dp = 8.dp)
                GroupAlbumItem(
                    Modifier.weight(1f),
                    groupInfo.albums[4]
                )
                WidthSpacer(dp = 8.dp)
                GroupAlbumItem(
                    Modifier.weight(1f),
                    groupInfo.albums[5]
                )
            }
        }
    }
}

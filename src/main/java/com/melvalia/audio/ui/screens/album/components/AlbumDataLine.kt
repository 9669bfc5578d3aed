/*
 * Renders a row of three album statistics: score, play count and collect count. Each one is a bold
 * value with a small unit and an optional caption below it. AlbumDataLine gives each item an equal
 * weight in a Row and puts a thin vertical divider between neighbours. AlbumDataItem turns each
 * number into text and switches to the 万 unit for values above ten thousand.
 */
package com.melvalia.audio.ui.screens.album.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun AlbumDataLine(
    modifier: Modifier = Modifier,
    albumDetailInfo: AlbumDetailInfo,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weights split the width left over after the two fixed-width dividers into three
        // equal parts.
        AlbumDataItem(
            modifier = Modifier.weight(1f),
            data = albumDetailInfo.score,
            unit = "分",
            desc = "评分"
        )
        // The divider is a 0.5dp by 15dp Spacer tinted with the secondary text colour, centred
        // vertically by the Row.
        Spacer(
            modifier = Modifier
                .height(15.dp)
                .width(0.5.dp)
                .background(MaterialTheme.audioColors.secondaryTextColor)
        )
        AlbumDataItem(
            modifier = Modifier.weight(1f),
            data = albumDetailInfo.playCount.toDouble(),
            unit = "次",
            desc = "播放"
        )
        Spacer(
            modifier = Modifier
                .height(15.dp)
                .width(0.5.dp)
                .background(MaterialTheme.audioColors.secondaryTextColor)
        )
        AlbumDataItem(
            modifier = Modifier.weight(1f),
            data = albumDetailInfo.collectCount.toDouble(),
            unit = "次",
            desc = "收藏"
        )
    }
}

@Composable
fun AlbumDataItem(
    modifier: Modifier = Modifier,
    data: Double,
    unit: String,
    desc: String? = null
) {
    // Values above ten thousand are shown in units of 万
    val unitText = if (data > 10000) "万" else unit
    // The threshold is strictly greater than ten thousand, so 10000 stays "10000.0" with the given
    // unit, while 30000000 becomes "3000.0" with 万. Both branches print one decimal, so 20 shows
    // as "20.0". String.format uses the default locale, so the decimal separator can vary.
    val valueText = if (data > 10000) String.format("%.1f", data / 10000) else String.format("%.1f", data)
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 19dp height with Bottom alignment lines up the lower edges of the 18sp value
        // and the 10sp unit.
        Row(
            modifier = Modifier.height(19.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = valueText,
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = unitText,
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // When desc is null no caption is drawn, and the column holds only the value row.
        desc?.let {
            Text(
                text = it,
                color = MaterialTheme.audioColors.secondaryTextColor,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
@Preview
fun AlbumDataLinePreview() {
    // The sample data shows a score below the threshold, a play count above it and a small collect
    // count.
    AlbumDataLine(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth(),
        albumDetailInfo = AlbumDetailInfo(
            score = 8.2,
            playCount = 30000000,
            collectCount = 20
        )
    )
}

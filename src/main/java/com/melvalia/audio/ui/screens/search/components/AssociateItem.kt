/*
 * Draws one clickable suggestion row: an icon picked by the suggestion's relation type, a small
 * gap, then the suggestion's key shown on a single line in highlight styling.
 */
package com.melvalia.audio.ui.screens.search.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.models.AssociateInfo
import com.melvalia.audio.models.AssociateRelationType
import com.melvalia.audio.ui.components.HighlightText
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun AssociateItem(
    modifier: Modifier = Modifier,
    associateInfo: AssociateInfo,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .padding(16.dp, 8.dp)
            .onClick(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only ALBUM gets the album icon; every other relation type falls back to the announcer
        // icon.
        val icon = if (associateInfo.relationType == AssociateRelationType.ALBUM) painterResource(R.drawable.ic_associate_album) else
            painterResource(R.drawable.ic_associate_announcer)
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        WidthSpacer(dp = 4.dp)
        // Both styles use 16.sp, so highlighted parts differ only in color, and maxLines = 1 keeps
        // long keys on one line.
        HighlightText(
            input = associateInfo.key,
            normalTextStyle = SpanStyle(color = MaterialTheme.audioColors.primaryTextColor, fontSize = 16.sp),
            highlightTextStyle = SpanStyle(color = MaterialTheme.audioColors.primaryColor, fontSize = 16.sp),
            maxLines = 1
        )
    }
}

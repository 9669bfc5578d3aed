/*
 * Lays out a bold section title on the left and the caller's trailing content at the far right of
 * the same row, both centred vertically.
 */
package com.melvalia.audio.ui.screens.search.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.melvalia.audio.ui.theme.audioColors

/**
 * The title of a section of the search page, with trailing content (an icon) at the row's end.
 */
@Composable
fun SearchColumnHeader(
    modifier: Modifier = Modifier,
    title: String,
    trailing: @Composable () -> Unit
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            color = MaterialTheme.audioColors.primaryTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // The weighted spacer takes up all the leftover width, pushing trailing to the end
        // whatever the title's length.
        Spacer(modifier = Modifier.weight(1f))
        trailing()
    }
}

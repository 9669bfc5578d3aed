/*
 * Shows a scrolling list of associates, one AssociateItem per entry, and passes a tap on any row
 * to onClick along with that row's AssociateInfo.
 */
package com.melvalia.audio.ui.screens.search.pages

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melvalia.audio.models.AssociateInfo
import com.melvalia.audio.ui.screens.search.components.AssociateItem

@Composable
fun AssociatePage(
    modifier: Modifier = Modifier,
    associates: List<AssociateInfo> = emptyList(),
    onClick: (AssociateInfo) -> Unit
) {

    LazyColumn(
        modifier = modifier
    ) {
        // With the default empty list the column renders no rows. Rows are not keyed, so each row
        // is tracked by its position in the list.
        items(associates) {
            // Each row fills the column's width; the caller's modifier applies only to the
            // LazyColumn.
            AssociateItem(modifier = Modifier.fillMaxWidth(), it) {
                onClick(it)
            }
        }
    }
}

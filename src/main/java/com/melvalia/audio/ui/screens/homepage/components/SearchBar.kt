/*
 * Draws the homepage search bar as a rounded pill with a search icon at its end, and shows either
 * the hot search keywords or fixed placeholder text. When keywords exist, they are laid out as
 * pages of SwitchPageLayout, and the remembered index tracks the page it reports as shown. Both
 * the outer click handler and the SwitchPageLayout click handler read that shared index and pass
 * the matching keyword to onClick. An empty keyword list passes an empty string instead.
 */
package com.melvalia.audio.ui.screens.homepage.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.SwitchPageLayout
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    hotSearchKeyword: List<String> = emptyList(),
    onClick: (String) -> Unit
) {
    // Starts at 0, so before SwitchPageLayout reports any page change a click yields the first
    // keyword.
    var index by remember {
        mutableIntStateOf(0)
    }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(175.dp))
            .border(1.dp, MaterialTheme.audioColors.homepageSearchBarBorderColor, RoundedCornerShape(175.dp))
            .background(MaterialTheme.audioColors.homepageSearchBarBackgroundColor)
            .padding(8.dp, 4.dp)
            .onClick {
                if(hotSearchKeyword.isNotEmpty())
                    // index is only updated by SwitchPageLayout's onPageChange, so it is kept
                    // within a list that shrank meanwhile; an empty list is caught above.
                    onClick(hotSearchKeyword[index.coerceAtMost(hotSearchKeyword.lastIndex)])
                else
                    onClick("")
            },
        contentAlignment = Alignment.Center
    ) {
        // The icon pill is the Box's first child, so the keyword text, centered and added later,
        // is drawn over it where they overlap.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(175.dp))
                .background(MaterialTheme.audioColors.homepageSearchBarBorderColor)
                .padding(16.dp, 4.dp)
                .align(Alignment.CenterEnd),
            contentAlignment = Alignment.TopStart
        ) {
            Image(painter = painterResource(id = R.drawable.ic_homepage_search_bar), contentDescription = null, modifier = Modifier.size(20.dp))
        }
        // With no keywords, only the placeholder text is shown, and a tap reaches just the outer
        // handler, which passes "".
        if(hotSearchKeyword.isNotEmpty())
            // Example of the clamp: with index 2 and a list shrunk to two entries, lastIndex is 1,
            // so the second keyword is passed.
            SwitchPageLayout(
                onClick = { onClick(hotSearchKeyword[index.coerceAtMost(hotSearchKeyword.lastIndex)]) },
                onPageChange = { index = it }) {
                // One page per keyword in list order, so the page index from onPageChange is a
                // direct list index.
                for (page in hotSearchKeyword) {
                    Text(text = page, color = MaterialTheme.audioColors.tertiaryTextColor, fontSize = 14.sp)
                }
            }
        else Text(text = "书名/节目/主播", color = MaterialTheme.audioColors.tertiaryTextColor, fontSize = 14.sp)
    }
}

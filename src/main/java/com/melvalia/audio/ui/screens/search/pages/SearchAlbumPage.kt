/*
 * Shows paged album search results under a one-line prompt whose middle phrase opens the
 * "pleaseAlbum" route when tapped. The prompt is an annotated string built from three styled
 * spans. Only the middle span carries the "JUMP" annotation, which the click handler finds by
 * character offset. Result rows come from the paging source and report taps through onSelected, so
 * the caller decides what a selection does.
 */
package com.melvalia.audio.ui.screens.search.pages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.melvalia.audio.models.SearchAlbumInfo
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.screens.search.components.SearchAlbumItem
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun SearchAlbumPage(
    modifier: Modifier = Modifier,
    lazyPagingItems: LazyPagingItems<SearchAlbumInfo>,
    onSelected: (SearchAlbumInfo) -> Unit,
) {
    // This is read during composition so the click lambda can navigate without looking up the
    // controller itself.
    val controller: NavHostController = LocalNavController.current
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 14.sp,
            )
        ) {
            append("搜不到想要的书？来 ")
        }
        // The annotation value is empty and never read. Only the tag's range matters, so the click
        // test depends on position alone.
        pushStringAnnotation(tag = "JUMP", annotation = "")
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.audioColors.primaryColor,
                fontSize = 16.sp,
            )
        ) {
            append("我要求书")
        }
        // This ends the annotation so the trailing text is not clickable. Without pop the range
        // would run to the end of the string.
        pop()
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.audioColors.primaryTextColor,
                fontSize = 14.sp,
            )
        ) {
            append(" 试试~")
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
        ) {
            ClickableText(
                text = annotatedString,
                maxLines = 1,
                onClick = { offset ->
                    annotatedString.getStringAnnotations(
                        tag = "JUMP",
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        controller.navigate("pleaseAlbum")
                    }
                }
            )
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Reading an item through lazyPagingItems lets the paging library load further pages
            // as the list nears its end. A null entry has not loaded yet and renders nothing, not
            // even its spacer.
            items(lazyPagingItems.itemCount) { index ->
                lazyPagingItems[index]?.let { info ->
                    SearchAlbumItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        searchAlbumInfo = info,
                        onClick = {
                            onSelected(info)
                        }
                    )
                    // The spacer is inside the let, so every loaded row, including the last, is
                    // followed by 8dp of space.
                    HeightSpacer(8.dp)
                }
            }
        }
    }
}

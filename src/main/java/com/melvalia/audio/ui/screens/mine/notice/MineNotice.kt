/*
 * Shows a paged list of system notices under a header with a back button, and opens a notice when
 * its row is tapped. Screen state comes from the view model's uiState, and taps send
 * MineNoticeAction values back through dispatch. The model decides whether the dialog is shown and
 * which notice it holds. CONTENT notices are shown in a scrollable dialog that is driven by that
 * state, while H5 notices are passed as a view intent to startLinkActivity. The list appears only
 * once the state carries a notice paging flow.
 */
package com.melvalia.audio.ui.screens.mine.notice

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.core.ext.toRelativeTimeDescription
import com.melvalia.audio.models.SystemNoticeInfo
import com.melvalia.audio.models.SystemNoticeTypes
import com.melvalia.audio.ui.components.CustomDialog
import com.melvalia.audio.ui.components.HeightSpacer
import com.melvalia.audio.ui.screens.LocalNavController
import com.melvalia.audio.ui.theme.audioColors
import com.melvalia.audio.core.ext.startLinkActivity

@Composable
fun MineNotice(
    modifier: Modifier = Modifier,
    model: MineNoticeViewModel = hiltViewModel(),
){
    // collectAsState recomposes the screen on each new state, so the dialog and list below always
    // follow the model's latest values.
    val state by model.uiState.collectAsState()
    val context = LocalContext.current
    val controller = LocalNavController.current

    // The dialog needs both the flag and a notice. Dismissing only dispatches
    // CloseSystemNoticeDialog, so the dialog stays on screen until the model turns the flag off in
    // a new state.
    if (state.showSystemNoticeDialog && state.showSystemNotice != null) {
        // The null check just above covers this read for the current state.
        val notice = state.showSystemNotice!!
        CustomDialog(
            title = notice.title,
            dismissOnClickOutside = true,
            dismissOnBackPress = true,
            onDismissRequest = { model.dispatch(MineNoticeAction.CloseSystemNoticeDialog) },
            content = {
                val scrollState = rememberScrollState()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState),
                ){
                    // A notice with empty content opens a dialog that shows only its title.
                    if (notice.content.isNotEmpty()){
                        Text(
                            text = notice.content,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.audioColors.secondaryTextColor,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        )
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.audioColors.mineNoticeBackgroundColor)
    ){
        // The status bar inset keeps the header clear of the system bar. The 16dp horizontal
        // padding applies to both the header and the list.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(WindowInsets.statusBars.asPaddingValues())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The icon has no content description, and tapping it just pops the navigation
                // back stack.
                Image(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterStart)
                        .onClick { controller.popBackStack() }
                )
                // The title is aligned to the centre of the same Box as the icon. It therefore
                // stays centred on the screen whatever the icon's width.
                Text(
                    text = "我的消息",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.audioColors.primaryTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            HeightSpacer(12.dp)
            // Until the model supplies the paging flow, only the header and spacer are drawn.
            if (state.systemNotices != null) {
                val systemNotices = state.systemNotices!!
                // itemCount grows as pages arrive, and each change recomposes the LazyColumn.
                val items: LazyPagingItems<SystemNoticeInfo> = systemNotices.collectAsLazyPagingItems()
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    items(
                        count = items.itemCount,
                    ) {
                        // Indexing LazyPagingItems tells Paging which item is being shown, which
                        // can trigger the next page load. A null slot, such as a placeholder that
                        // has not loaded yet, renders nothing.
                        val item = items[it] ?: return@items
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .onClick {
                                    // Content notices open in a dialog, H5 notices open their link externally
                                    when (item.type) {
                                        // The notice goes through the model rather than local
                                        // state, so the dialog block at the top of the screen
                                        // shows it on the next state.
                                        SystemNoticeTypes.CONTENT -> {
                                            model.dispatch(MineNoticeAction.ShowSystemNoticeDialog(item))
                                        }

                                        SystemNoticeTypes.H5 -> {
                                            // For H5 notices the content field holds the link, not
                                            // text. A blank or unparsable value leaves no activity
                                            // to handle the view intent, and the user is told so.
                                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.content))
                                            context.startLinkActivity(intent)
                                        }
                                    }
                            },
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ){
                            // The row's Column centres the publish time horizontally. The title
                            // and content below fill the width instead, so their text starts at
                            // the left edge.
                            Text(
                                text = item.publishTime.toRelativeTimeDescription(),
                                color = MaterialTheme.audioColors.tertiaryTextColor,
                                fontSize = 10.sp,
                            )
                            HeightSpacer(4.dp)
                            // Long titles are cut to one line with an ellipsis. The full title is
                            // only seen in the dialog.
                            Text(
                                text = item.title,
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.audioColors.primaryTextColor,
                                fontSize = 16.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            HeightSpacer(4.dp)
                            // A preview of up to two lines. For H5 notices this field is the link,
                            // so the link itself is what appears here.
                            Text(
                                text = item.content,
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.audioColors.secondaryTextColor,
                                fontSize = 14.sp,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                            // Rows have no divider, and this spacer alone separates one notice
                            // from the next.
                            HeightSpacer(8.dp)
                        }
                    }
                }
            }
        }
    }
}

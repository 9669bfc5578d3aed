package com.melvalia.audio.ui.screens.notice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melvalia.audio.models.AlertNoticeInfo
import com.melvalia.audio.ui.components.CustomDialog

/**
 * The alert notice over the main screen: its page in a WebView. "不再提示" saves the notice id as
 * read before closing, so MainViewModel does not show it again; the other button only closes it.
 */
@Composable
fun NoticeDialog(
    modifier: Modifier = Modifier,
    noticeInfo: AlertNoticeInfo,
    onDismissRequest: () -> Unit,
    viewModel: NoticeDialogViewModel = viewModel(),
) {
    // Outside taps and the back key go to NoticeDialogEmptyAction, not onDismissRequest, so only
    // the two buttons reach the caller's dismiss callback.
    CustomDialog(
        modifier = modifier,
        onDismissRequest = NoticeDialogEmptyAction,
        positiveButtonText = "我知道了",
        positiveButtonOnClick = NoticeDialogDismiss(onDismissRequest),
        inactiveButtonText = "不再提示",
        inactiveButtonOnClick = NoticeDialogSaveAndDismiss(viewModel, noticeInfo, onDismissRequest),
    ) {
        // AndroidView calls the factory only once, when the view is created, so a new noticeInfo
        // passed on recomposition does not reload the page.
        AndroidView(
            factory = NoticeDialogWebViewFactory(noticeInfo),
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
        )
    }
}

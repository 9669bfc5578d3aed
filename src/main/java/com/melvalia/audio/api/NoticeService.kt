/*
 * Fetches notices with two GETs, each scoped by the app's key and channel as query parameters; the
 * system list is paged.
 */
package com.melvalia.audio.api

import com.melvalia.audio.core.net.ApiClient
import com.melvalia.audio.models.AlertNoticeInfo
import com.melvalia.audio.models.PageList
import com.melvalia.audio.models.SystemNoticeInfo

class NoticeService(private val client: ApiClient) {
    suspend fun getAlertNotice(appKey: String, appChannel: String) =
        client.get<AlertNoticeInfo>("notice/alert", "appKey" to appKey, "appChannel" to appChannel)

    /**
     * Same scoping as the alert, plus the page number.
     */
    suspend fun getSystemNoticeList(appKey: String, appChannel: String, page: Int) =
        client.get<PageList<SystemNoticeInfo>>("notice/system", "appKey" to appKey, "appChannel" to appChannel, "page" to page)
}

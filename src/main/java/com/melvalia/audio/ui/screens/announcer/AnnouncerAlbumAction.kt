package com.melvalia.audio.ui.screens.announcer

/**
 * 专辑分页 Action
 */
sealed class AnnouncerAlbumAction {
    /**
     * 加载专辑列表
     */
    data class LoadAlbums(val announcerId: String) : AnnouncerAlbumAction()
}

/*
 * Events from the album request form: one per text field, each carrying that field's new value,
 * plus a submit event.
 */
package com.melvalia.audio.ui.screens.mine.pleaseAlbum

sealed class PleaseAlbumAction {

    object Submit: PleaseAlbumAction()

    data class InputAlbumTitle(
        val albumTitle: String
    ) : PleaseAlbumAction()

    data class InputAnnouncer(
        val announcer: String
    ) : PleaseAlbumAction()

    data class InputContent(
        val content: String
    ) : PleaseAlbumAction()

    data class InputPlatform(
        val platform: String
    ) : PleaseAlbumAction()
}

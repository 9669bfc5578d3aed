/*
 * Album request form state: four text fields that start empty, plus submit and loading flags.
 */
package com.melvalia.audio.ui.screens.mine.pleaseAlbum

data class PleaseAlbumUIState(
    val isSubmit: Boolean = false,
    val albumTitle: String = "",
    val announcer: String = "",
    val content: String = "",
    val platform: String = "",
    val isLoading: Boolean = false,
)

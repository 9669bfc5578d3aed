/*
 * Lists the search screen's actions: four objects ask to load or clear data, and three data
 * classes carry a keyword or placeholder string.
 */
package com.melvalia.audio.ui.screens.search

sealed class SearchAction {

    object LoadSearchHistory: SearchAction()

    object LoadHotSearchKeyword: SearchAction()

    object LoadHotSearchAlbums: SearchAction()

    object ClearSearchHistory: SearchAction()

    data class InputKeyword(val keyword: String): SearchAction()

    data class SetPlaceholder(val placeholder: String): SearchAction()

    data class Search(val keyword: String): SearchAction()

}

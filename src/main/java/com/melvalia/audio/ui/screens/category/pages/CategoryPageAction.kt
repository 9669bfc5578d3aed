/*
 * Defines the one action the page sends: load the albums for a given category id.
 */
package com.melvalia.audio.ui.screens.category.pages

sealed class CategoryPageAction {
    data class LoadCategoryAlbums(val categoryId: String):CategoryPageAction()
}

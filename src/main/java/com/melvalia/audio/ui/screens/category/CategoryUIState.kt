/*
 * Holds the category screen's state: the category list, which stays null until first loaded, and
 * page view models keyed by string.
 */
package com.melvalia.audio.ui.screens.category

import com.melvalia.audio.models.CategoryItem
import com.melvalia.audio.ui.screens.category.pages.CategoryPageViewModel

data class CategoryUIState(
    val categories: List<CategoryItem>? = null,
    val pageViewModels: MutableMap<String, CategoryPageViewModel> = mutableMapOf()
)

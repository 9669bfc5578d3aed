/*
 * Lists the actions the category view model accepts; the only one loads categories.
 */
package com.melvalia.audio.ui.screens.category

sealed class CategoryAction{
    object LoadCategories: CategoryAction()
}

/*
 * Lists the four navigation destinations, each pairing a string resource for its label with two
 * drawable resources, one shown when unselected and one when selected.
 */
package com.melvalia.audio.ui.screens.main.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melvalia.audio.R

enum class NavScreen(@StringRes val labelResId: Int, @DrawableRes val unselectedIconResId: Int, @DrawableRes val selectedIconResId: Int) {
    Homepage(R.string.nav_homepage, R.drawable.ic_nav_homepage_normal, R.drawable.ic_nav_homepage_selected),
    Bookshelf(R.string.nav_bookshelf, R.drawable.ic_nav_bookshelf_normal, R.drawable.ic_nav_bookshelf_selected),
    /**
     * Square takes its label and both icons from the nav_category resources, not from resources
     * named after Square.
     */
    Square(R.string.nav_category, R.drawable.ic_nav_category_normal, R.drawable.ic_nav_category_selected),
    Mine(R.string.nav_mine, R.drawable.ic_nav_mine_normal, R.drawable.ic_nav_mine_selected)
}

/*
 * Actions for the home page: one loads banners, the other groups.
 */
package com.melvalia.audio.ui.screens.homepage.pages

sealed class HomeAction {
    object LoadBanners : HomeAction()
    object LoadGroups : HomeAction()
}

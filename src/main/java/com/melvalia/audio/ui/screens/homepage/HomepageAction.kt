/*
 * The actions HomepageViewModel.dispatch accepts; the only one asks for the hot search keywords.
 */
package com.melvalia.audio.ui.screens.homepage

sealed class HomepageAction {
    object LoadHotSearchKeyword : HomepageAction()
}

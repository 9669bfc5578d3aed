/*
 * Serves the app's theme colors through IAudioColors by forwarding each property to either
 * LightColors or DarkColors, chosen by the isLight flag. isLight is Compose state, and the chosen
 * palette is a derivedStateOf over it. As a result, composables that read any color here recompose
 * when one of the toggle methods changes the flag. The getters store no colors of their own, so a
 * theme switch shows up on the next read without copying anything.
 */
package com.melvalia.audio.ui.theme

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class AudioColors : IAudioColors {
    /**
     * Starts true, so LightColors is used until a toggle runs; the private setter leaves the three
     * methods below as the only writers.
     */
    var isLight by mutableStateOf(true)
        private set

    /**
     * Re-evaluated only when isLight changes. For example, toggleToDarkColor called twice switches
     * to DarkColors once, and the second call writes the same value and causes no change.
     */
    private val _curColors: IAudioColors by derivedStateOf {
        if (isLight) LightColors else DarkColors
    }

    /**
     * Inverts the current value, so two calls in a row return to the palette the app started with.
     */
    fun toggleTheme()  {
        isLight = !isLight
    }

    /**
     * Sets light regardless of the current value, unlike toggleTheme, so calling it when already
     * light changes nothing.
     */
    fun toggleToLightColor() {
        isLight = true
    }

    /**
     * Sets dark regardless of the current value, so repeated calls keep DarkColors selected.
     */
    fun toggleToDarkColor() {
        isLight = false
    }

    /**
     * Each getter reads _curColors on every access rather than caching it, so it always returns
     * the currently selected palette's value and, inside a composition, records a read of isLight.
     */
    override val primaryColor: Color get() = _curColors.primaryColor

    override val secondaryColor: Color get() = _curColors.secondaryColor

    override val primaryTextColor: Color get() = _curColors.primaryTextColor

    override val secondaryTextColor: Color get() = _curColors.secondaryTextColor

    override val tertiaryTextColor: Color get() = _curColors.tertiaryTextColor

    override val navBackgroundColor: Color get() = _curColors.navBackgroundColor

    override val homepageSearchBarBackgroundColor: Color get() = _curColors.homepageSearchBarBackgroundColor

    override val homepageSearchBarBorderColor: Color get() = _curColors.homepageSearchBarBorderColor

    override val searchBarBackgroundColor: Color get() = _curColors.searchBarBackgroundColor

    override val searchPageBackgroundColor: Color get() = _curColors.searchPageBackgroundColor

    override val bookshelfBackgroundColor: Color get() = _curColors.bookshelfBackgroundColor

    override val categoryBackgroundColor: Color get() = _curColors.categoryBackgroundColor

    override val albumDetailBackgroundColor: Color get() = _curColors.albumDetailBackgroundColor

    override val cardBackgroundNormalColor: Color get() = _curColors.cardBackgroundNormalColor

    override val cardBackgroundSelectedColor: Color get() = _curColors.cardBackgroundSelectedColor

    override val cardTextNormalColor: Color get() = _curColors.cardTextNormalColor

    override val cardTextSelectedColor: Color get() = _curColors.cardTextSelectedColor

    override val positiveButtonBackgroundStartColor: Color get() = _curColors.positiveButtonBackgroundStartColor

    override val positiveButtonBackgroundEndColor: Color get() = _curColors.positiveButtonBackgroundEndColor

    override val positiveButtonTextColor: Color get() = _curColors.positiveButtonTextColor

    override val inactiveButtonBackgroundColor: Color get() = _curColors.inactiveButtonBackgroundColor

    override val inactiveButtonTextColor: Color get() = _curColors.inactiveButtonTextColor

    override val trackPlayerBackgroundColor: Color get() = _curColors.trackPlayerBackgroundColor

    override val trackPlayerProcessColor: Color get() = _curColors.trackPlayerProcessColor

    override val trackPlayerBufferingColor: Color get() = _curColors.trackPlayerBufferingColor

    override val trackPlayerUnBufferingColor: Color get() = _curColors.trackPlayerUnBufferingColor

    override val trackPlayerBottomSheetBackgroundColor: Color get() = _curColors.trackPlayerBottomSheetBackgroundColor

    override val mineBackgroundColor: Color get() = _curColors.mineBackgroundColor

    override val settingItemBackgroundColor: Color get() = _curColors.settingItemBackgroundColor

    override val registerBackgroundColor: Color get() = _curColors.registerBackgroundColor

    override val registerInputBoxColor: Color get() = _curColors.registerInputBoxColor

    override val loginBackgroundColor: Color get() = _curColors.loginBackgroundColor

    override val loginInputAccountBoxColor: Color get() = _curColors.loginInputAccountBoxColor

    override val loginInputAccountTextColor: Color get() = _curColors.loginInputAccountTextColor

    override val loginInputPasswordBoxColor: Color get() = _curColors.loginInputPasswordBoxColor

    override val loginInputPasswordTextColor: Color get() = _curColors.loginInputPasswordTextColor

    override val dialogBackgroundColor: Color get() = _curColors.dialogBackgroundColor

    override val feedbackBackground: Color get() = _curColors.feedbackBackground

    override val pleaseAlbumBackground: Color get() = _curColors.pleaseAlbumBackground

    override val userEditBackgroundColor: Color get() = _curColors.userEditBackgroundColor

    override val userEditItemBackgroundColor: Color get() = _curColors.userEditItemBackgroundColor

    override val h5WebViewBackgroundColor: Color get() = _curColors.h5WebViewBackgroundColor

    override val groupPageBackgroundColor: Color get() = _curColors.groupPageBackgroundColor

    override val mineNoticeBackgroundColor: Color get() = _curColors.mineNoticeBackgroundColor

    override val announcerAlbumBackgroundColor: Color get() = _curColors.announcerAlbumBackgroundColor

    override val tagAlbumBackgroundColor: Color get() = _curColors.tagAlbumBackgroundColor

    override val searchKeywordItemBackgroundColor: Color get() = _curColors.searchKeywordItemBackgroundColor

    /**
     * Each IAudioColors property needs a matching getter here and a value in both palettes, or the
     * class and the palette objects will not compile.
     */
    override val indicatorColor: Color get() = _curColors.indicatorColor
}

/*
 * Supplies the light palette as a singleton implementation of IAudioColors. Every property is a
 * getter that builds its Color from a 32-bit ARGB literal or a Compose named color. Nothing is
 * stored, so reading a property has no side effects and the values cannot change at runtime.
 */
package com.melvalia.audio.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Declared internal, so it can only be referenced by name from within the same module.
 */
internal object LightColors : IAudioColors {
    override val primaryColor: Color
        get() = Color(0xFF5DEB5E)
    override val secondaryColor: Color
        get() = Color(0xFF37C26E)
    override val primaryTextColor: Color
        get() = Color(0xFF333333)
    override val secondaryTextColor: Color
        get() = Color(0xFF666666)
    override val tertiaryTextColor: Color
        get() = Color(0xFF999999)
    /**
     * The alpha byte is 0xF9 rather than 0xFF, so the navigation bar is very slightly translucent
     * and content behind it can faintly show through.
     */
    override val navBackgroundColor: Color
        get() = Color(0xF9FEFEFE)
    override val homepageSearchBarBackgroundColor: Color
        get() = Color.White
    override val homepageSearchBarBorderColor: Color
        get() = Color(0xFF262626)
    override val searchBarBackgroundColor: Color
        get() = Color(0xFFF5F5F5)
    override val searchPageBackgroundColor: Color
        get() = Color.White
    override val bookshelfBackgroundColor: Color
        get() = Color.White
    override val categoryBackgroundColor: Color
        get() = Color.White
    override val albumDetailBackgroundColor: Color
        get() = Color.White
    override val cardBackgroundNormalColor: Color
        get() = Color(0xFFF6F6F6)
    /**
     * Same dark value as homepageSearchBarBorderColor and loginInputPasswordBoxColor; it inverts
     * the normal card colors, which is why cardTextSelectedColor is white.
     */
    override val cardBackgroundSelectedColor: Color
        get() = Color(0xFF262626)
    override val cardTextNormalColor: Color
        get() = Color(0xFF333333)
    override val cardTextSelectedColor: Color
        get() = Color.White
    /**
     * The gradient runs from this lighter green to the deeper green of
     * positiveButtonBackgroundEndColor; both are fully opaque, so swapping them only reverses the
     * gradient's direction.
     */
    override val positiveButtonBackgroundStartColor: Color
        get() = Color(0xFF41D05E)
    override val positiveButtonBackgroundEndColor: Color
        get() = Color(0xFF26B677)
    override val positiveButtonTextColor: Color
        get() = Color.White
    /**
     * Matches cardBackgroundNormalColor, so inactive buttons sit on the same light grey as
     * unselected cards.
     */
    override val inactiveButtonBackgroundColor: Color
        get() = Color(0xFFF6F6F6)
    override val inactiveButtonTextColor: Color
        get() = Color(0xFF666666)
    override val trackPlayerBackgroundColor: Color
        get() = Color.White
    override val trackPlayerProcessColor: Color
        get() = Color(0xFF333333)
    override val trackPlayerBufferingColor: Color
        get() = Color(0xFF999999)
    override val trackPlayerUnBufferingColor: Color
        get() = Color(0xFFE6E6E6)
    override val trackPlayerBottomSheetBackgroundColor: Color
        get() = Color(0xFFFAFAFA)
    override val mineBackgroundColor: Color
        get() = Color(0xFFF8F8F8)
    override val settingItemBackgroundColor: Color
        get() = Color.White
    override val registerBackgroundColor: Color
        get() = Color(0xFFFEFDFD)
    override val registerInputBoxColor: Color
        get() = Color(0xFFF5F5F5)
    override val loginBackgroundColor: Color
        get() = Color(0xFFFEFDFD)
    override val loginInputAccountBoxColor: Color
        get() = Color.White
    override val loginInputAccountTextColor: Color
        get() = Color.Black
    /**
     * Unlike the white account box with black text, the password box is dark with white text; keep
     * each box and its text color paired when editing either one.
     */
    override val loginInputPasswordBoxColor: Color
        get() = Color(0xFF262626)
    override val loginInputPasswordTextColor: Color
        get() = Color.White
    override val dialogBackgroundColor: Color
        get() = Color.White
    override val feedbackBackground: Color
        get() = Color.White
    override val pleaseAlbumBackground: Color
        get() = Color.White
    override val userEditBackgroundColor: Color
        get() = Color.White
    override val userEditItemBackgroundColor: Color
        get() = Color.White
    /**
     * This and the next four page backgrounds share one light grey with mineBackgroundColor, so
     * changing them together keeps those screens consistent.
     */
    override val h5WebViewBackgroundColor: Color
        get() = Color(0xFFF8F8F8)
    override val groupPageBackgroundColor: Color
        get() = Color(0xFFF8F8F8)
    override val mineNoticeBackgroundColor: Color
        get() = Color(0xFFF8F8F8)
    override val announcerAlbumBackgroundColor: Color
        get() = Color(0xFFF8F8F8)
    override val tagAlbumBackgroundColor: Color
        get() = Color(0xFFF8F8F8)
    override val searchKeywordItemBackgroundColor: Color
        get() = Color(0xFFF5F5F5)
    override val indicatorColor: Color
        get() = Color(0xFF80FB94)
}

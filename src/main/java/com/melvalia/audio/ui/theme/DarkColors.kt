/*
 * Supplies one of the two palettes that AudioColors switches between, used while isLight is false.
 * As an object it is created once, and every IAudioColors property is a fixed Color built from a
 * 0xAARRGGBB literal or a Color constant. AudioColors reads these values through its forwarding
 * getters on each access.
 */
package com.melvalia.audio.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Being internal, this object is visible only inside its module, and AudioColors reaches it only
 * through its derived palette selection.
 */
internal object DarkColors: IAudioColors {
    override val primaryColor = Color(0xFFFF5F00)
    override val secondaryColor = Color(0xFF37C26E)
    override val primaryTextColor = Color(0xFF333333)
    override val secondaryTextColor = Color(0xFF666666)
    override val tertiaryTextColor = Color(0xFF999999)
    /**
     * This is the only entry whose alpha byte is not 0xFF: 0xF9 is 249 of 255, so the navigation
     * background is slightly transparent, while every other value is fully opaque.
     */
    override val navBackgroundColor = Color(0xF9FEFEFE)

    override val homepageSearchBarBackgroundColor = Color(0xFFFFFFFF)
    override val homepageSearchBarBorderColor = Color(0xFF262626)

    override val searchBarBackgroundColor = Color(0xFFF5F5F5)
    override val searchPageBackgroundColor = Color(0xFFFFFFFF)

    override val bookshelfBackgroundColor = Color(0xFFFFFFFF)
    override val categoryBackgroundColor = Color(0xFFFFFFFF)

    /**
     * Color.White here and at trackPlayerBackgroundColor gives the same opaque white as the
     * Color(0xFFFFFFFF) literals used elsewhere in this object.
     */
    override val albumDetailBackgroundColor = Color.White
    override val cardBackgroundNormalColor = Color(0xFFEDEDED)
    override val cardBackgroundSelectedColor = Color(0xFF262626)
    override val cardTextNormalColor = Color(0xFF333333)
    override val cardTextSelectedColor = Color(0xFFFFFFFF)

    /**
     * The start and end values differ, so a caller that reads both gets two different colors from
     * this palette.
     */
    override val positiveButtonBackgroundStartColor = Color(0xFF41D05E)
    override val positiveButtonBackgroundEndColor = Color(0xFF26B677)
    override val positiveButtonTextColor = Color(0xFFFFFFFF)
    override val inactiveButtonBackgroundColor = Color(0xFFF6F6F6)
    override val inactiveButtonTextColor = Color(0xFF666666)

    override val trackPlayerBackgroundColor = Color.White
    override val trackPlayerProcessColor = Color(0xFF333333)
    override val trackPlayerBufferingColor = Color(0xFF999999)
    override val trackPlayerUnBufferingColor = Color(0xFFE6E6E6)
    override val trackPlayerBottomSheetBackgroundColor = Color(0xFFFAFAFA)

    override val mineBackgroundColor = Color(0xFFF8F8F8)
    override val settingItemBackgroundColor = Color(0xFFFFFFFF)

    override val registerBackgroundColor = Color(0xFFFEFDFD)
    override val registerInputBoxColor = Color(0xFFF5F5F5)

    override val loginBackgroundColor = Color(0xFFFEFDFD)
    override val loginInputAccountBoxColor = Color(0xFFFFFFFF)
    override val loginInputAccountTextColor = Color(0xFF000000)
    /**
     * The password box and text pair uses a dark box with light text, while the account pair above
     * uses the opposite, so editing one pair does not affect the other.
     */
    override val loginInputPasswordBoxColor = Color(0xFF262626)
    override val loginInputPasswordTextColor = Color(0xFFFFFFFF)

    /**
     * Several backgrounds below share the values 0xFFFFFFFF, 0xFFF8F8F8 and 0xFFF5F5F5, but each
     * is its own property, so changing one screen's color leaves the others unchanged.
     */
    override val dialogBackgroundColor = Color(0xFFFFFFFF)

    override val feedbackBackground = Color(0xFFFFFFFF)

    override val pleaseAlbumBackground = Color(0xFFFFFFFF)

    override val userEditBackgroundColor = Color(0xFFFFFFFF)
    override val userEditItemBackgroundColor = Color(0xFFFFFFFF)

    override val h5WebViewBackgroundColor = Color(0xFFF8F8F8)

    override val groupPageBackgroundColor = Color(0xFFF8F8F8)

    override val mineNoticeBackgroundColor = Color(0xFFF8F8F8)

    override val announcerAlbumBackgroundColor = Color(0xFFF8F8F8)

    override val tagAlbumBackgroundColor = Color(0xFFF8F8F8)

    override val searchKeywordItemBackgroundColor = Color(0xFFF5F5F5)

    /**
     * Like the rest of this object, this value must stay in line with IAudioColors; adding a
     * property to that interface requires an override here.
     */
    override val indicatorColor = Color(0xFF80FB94)
}

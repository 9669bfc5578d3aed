/*
 * Declares the app's color palette as a set of read-only Color properties. Each property is named
 * for a screen, widget or state rather than a generic Material role, so each page looks up its own
 * background, text and button colors by name. Implementations such as LightColors in this package
 * supply the concrete values. Because every member is a val with no setter, an implementation may
 * return a fresh value on each read instead of storing fields. Several entries are meant to be
 * used together: the normal and selected card colors, the start and end of the positive button
 * gradient, and the box and text colors of each login input.
 */
package com.melvalia.audio.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 色卡
 * **/
interface IAudioColors {
    /**
     * 主题色
     **/
    val primaryColor: Color

    /**
     * 次颜色
     **/
    val secondaryColor: Color

    /**
     * 主要字体颜色
     **/
    val primaryTextColor: Color

    /**
     * 次要字体颜色(友情提示、灰度文字)
     **/
    val secondaryTextColor: Color

    /**
     * 第三字体颜色(描述性文字)
     **/
    val tertiaryTextColor: Color

    /**
     * 主界面下方导航栏背景
     **/
    val navBackgroundColor: Color

    /**
     * 主页搜索条背景
     **/
    val homepageSearchBarBackgroundColor: Color

    /**
     * 主页搜索条边框
     **/
    val homepageSearchBarBorderColor: Color

    /**
     * 搜索条背景
     **/
    val searchBarBackgroundColor: Color

    /**
     * 搜索界面背景
     **/
    val searchPageBackgroundColor: Color

    /**
     * 书架背景
     **/
    val bookshelfBackgroundColor: Color

    /**
     * 分类页面背景
     **/
    val categoryBackgroundColor: Color

    /**
     * 专辑详情背景
     **/
    val albumDetailBackgroundColor: Color

    /**
     * 卡片内部一般背景
     **/
    val cardBackgroundNormalColor: Color

    /**
     * 卡片内部选中背景
     **/
    val cardBackgroundSelectedColor: Color

    /**
     * Text color for a card in its unselected state, drawn over cardBackgroundNormalColor;
     * LightColors pairs a dark grey here with a near-white background.
     */
    val cardTextNormalColor: Color

    /**
     * Text color for a selected card, drawn over cardBackgroundSelectedColor; in LightColors the
     * selected card flips to a dark background with white text, the inverse of the normal pair, so
     * changing one of the pair without the other can make card text unreadable.
     */
    val cardTextSelectedColor: Color

    /**
     * 渐变积极按钮背景颜色_起始颜色
     **/
    val positiveButtonBackgroundStartColor: Color

    /**
     * 渐变积极按钮背景颜色_结束颜色
     **/
    val positiveButtonBackgroundEndColor: Color

    /**
     * 积极按钮文本颜色
     **/
    val positiveButtonTextColor: Color

    /**
     * 非活跃按钮背景颜色
     **/
    val inactiveButtonBackgroundColor: Color

    /**
     * 非活跃按钮文本颜色
     **/
    val inactiveButtonTextColor: Color

    /**
     * 轨道播放器背景颜色
     **/
    val trackPlayerBackgroundColor: Color

    /**
     * 轨道播放器进度颜色
     **/
    val trackPlayerProcessColor: Color

    /**
     * 轨道播放器缓冲颜色
     **/
    val trackPlayerBufferingColor: Color

    /**
     * 轨道播放器未缓冲颜色
     **/
    val trackPlayerUnBufferingColor: Color

    /**
     * 轨道播放器底部弹窗背景颜色
     **/
    val trackPlayerBottomSheetBackgroundColor: Color

    /**
     * 我的界面背景色
     **/
    val mineBackgroundColor: Color

    /**
     * 我的界面设置项背景色
     **/
    val settingItemBackgroundColor: Color

    /**
     * 注册背景颜色
     **/
    val registerBackgroundColor: Color

    /**
     * 注册框背颜色
     **/
    val registerInputBoxColor: Color

    /**
     * 登录背景颜色
     **/
    val loginBackgroundColor: Color

    /**
     * 登录账号输入框颜色
     **/
    val loginInputAccountBoxColor: Color

    /**
     * 登录账号输入框文本颜色
     **/
    val loginInputAccountTextColor: Color

    /**
     * 登录密码输入框颜色
     **/
    val loginInputPasswordBoxColor: Color

    /**
     * 登录密码输入框文本颜色
     **/
    val loginInputPasswordTextColor: Color

    /**
     * 提示弹窗背景色
     **/
    val dialogBackgroundColor: Color

    /**
     * 反馈背景色
     **/
    val feedbackBackground: Color

    /**
     * 专辑请求页面背景色
     **/
    val pleaseAlbumBackground: Color

    /**
     * 修改用户信息页面背景
     **/
    val userEditBackgroundColor: Color

    /**
     * 修改用户信息版块背景
     **/
    val userEditItemBackgroundColor: Color

    /**
     * H5 WebView背景色
     **/
    val h5WebViewBackgroundColor: Color

    /**
     * 圈子首页背景色
     **/
    val groupPageBackgroundColor: Color

    /**
     * 我的界面通知页面背景
     **/
    val mineNoticeBackgroundColor: Color

    /**
     * 主播页面背景色
     **/
    val announcerAlbumBackgroundColor: Color

    /**
     * 标签页面背景色
     **/
    val tagAlbumBackgroundColor: Color

    /**
     * 搜索关键字背景色
     **/
    val searchKeywordItemBackgroundColor: Color

    /**
     * 指示器颜色
     */
    val indicatorColor: Color
}

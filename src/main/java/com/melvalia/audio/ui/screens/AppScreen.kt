package com.melvalia.audio.ui.screens

/**
 * Route names for screens. Each value must stay unique, since any lookup by route string cannot
 * tell duplicates apart. Note that h5In maps to "h5_in", not to its own name.
 */
object AppScreen {
    const val welcome = "welcome"
    const val groupPage = "groupPage" //广播圈
    const val userEdit = "userEdit" //用户编辑页面
    const val mineNotice = "mineNotice"  //我的消息
    const val feedback = "feedback"  //意见反馈
    const val splashAd = "splashAd"  //开屏广告
    const val mediaPlayerRewardAd = "mediaPlayerRewardAd"  //广播激励视频广告
    const val resumeSplashAd = "resumeSplashAd"  //开屏广告
    const val trackPlayer = "trackPlayer" //声音详情页
    const val search = "search" //搜索
    const val h5In = "h5_in" //H5
    const val albumDetail = "albumDetail" //[专辑] 详情页
    const val announcerAlbum = "announcerAlbum" //[专辑] 主播专辑
    const val pleaseAlbum = "pleaseAlbum"//邀请码
    const val tagAlbum = "tagAlbum" //分类专辑
    const val main="main"//home

    const val login = "login"
    const val register = "register"
}

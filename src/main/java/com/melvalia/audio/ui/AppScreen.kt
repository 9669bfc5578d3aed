/*
 * Collects fixed string identifiers for the app's screens in one object, so other code refers to
 * each screen by a compile-time constant; every value is distinct.
 */
package com.melvalia.audio.ui

object AppScreen {
    const val welcome = "welcome"
    const val splashAd = "splashAd"
    const val mineNotice = "mineNotice"
    const val resumeSplashAd = "resumeSplashAd"
    const val login = "login"
    const val register = "register"
    const val main = "main"
    const val homepage = "homepage"
    const val setting = "setting"
    const val bookshelf = "bookshelf"
    const val mediaPlayer = "mediaPlayer"
    const val mine = "mine"
    const val category = "category"
    const val search = "search"
    /**
     * Unlike the other entries, the stored text uses an underscore and differs from the property
     * name, so code matching raw strings must use h5_in.
     */
    const val h5In = "h5_in"
    const val albumDetail = "albumDetail"
    const val announcerAlbum = "announcerAlbum"
    const val groupPage = "groupPage"
    const val feedback = "feedback"
    const val userEdit = "userEdit"
    const val mediaPlayerRewardAd = "mediaPlayerRewardAd"
    const val pleaseAlbum = "pleaseAlbum" //点播专辑
}

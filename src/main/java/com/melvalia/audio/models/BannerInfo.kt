package com.melvalia.audio.models

/**
 * relationType, a BannerRelationTypes value, tells what relationId names.
 */
data class BannerInfo(
    var bannerUrl: String = "",
    var relationType: Int = BannerRelationTypes.ALBUM,
    var relationId: String = ""
)

/**
 * What a banner opens: an album, a page inside the app or a page in the browser.
 */
object BannerRelationTypes {
    const val ALBUM = 0
    const val H5_IN = 1
    const val H5_OUT = 2
}

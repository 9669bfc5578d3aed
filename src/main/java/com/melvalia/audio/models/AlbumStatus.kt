/*
 * Album shelf states; every AlbumDetailInfo starts as ON_SHELF.
 */
package com.melvalia.audio.models

object AlbumStatus {
    const val ON_SHELF = 0
    const val OFF_SHELF = 1
}

/*
 * Shows a cropped cover: a non-empty url loads through the shared cover image loader, with the
 * bundled default cover as placeholder; a null or empty url shows that default directly.
 */
package com.melvalia.audio.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.melvalia.audio.R
import com.melvalia.audio.api.AddressSetting
import com.melvalia.audio.image.ImageManager
import java.net.URI

@Composable
fun CoverImage(
    modifier: Modifier = Modifier,
    url: String? = null
) {
    val placeHolder = painterResource(id = R.mipmap.default_cover)
    // Any url starting with http, https included, skips resolution.
    if(!url.isNullOrEmpty()) {
        // Relative paths are resolved against the current static resource address
        val realUrl = if(url.startsWith("http")) url else {
            URI(AddressSetting.current.staticResource.value).resolve(url).toString()
        }
        AsyncImage(
            model = realUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = placeHolder,
            modifier = modifier,
            imageLoader = ImageManager.coverImageLoader,
        )
    } else {
        Image(
            painter = placeHolder,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = modifier
        )
    }
}

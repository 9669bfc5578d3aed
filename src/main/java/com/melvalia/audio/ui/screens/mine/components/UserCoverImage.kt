/*
 * Shows a user's cover picture. An empty url draws the bundled default cover. Any other url is
 * loaded asynchronously through the cover image loader, with the default cover shown as
 * placeholder.
 */
package com.melvalia.audio.ui.screens.mine.components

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
fun UserCoverImage(modifier: Modifier = Modifier, url: String) {
  // The painter is loaded before the branch because it serves both as the empty-url image and as
  // the loading placeholder.
  val painter = painterResource(R.mipmap.default_user_cover)
  if (url.isEmpty()) {
    Image(
      modifier = modifier,
      painter = painter,
      contentDescription = null,
    )
  } else {
    // Relative paths are resolved against the current static resource address
    val imageUrl = if (url.startsWith("http")) url else URI(AddressSetting.current.staticResource.value).resolve(url).toString()
    // Crop scales the image to fill the bounds and trims any overflow instead of leaving empty
    // bands.
    AsyncImage(
      modifier = modifier,
      model = imageUrl,
      contentDescription = null,
      contentScale = ContentScale.Crop,
      placeholder = painter,
      imageLoader = ImageManager.coverImageLoader,
    )
  }
}

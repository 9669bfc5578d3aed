/*
 * Composes one tappable settings row: an optional leading icon, the setting name at the start, an
 * optional description pushed toward the end, and a trailing arrow image. A tap anywhere on the
 * row goes through the onClick modifier extension to the nullable callback.
 */
package com.melvalia.audio.ui.screens.mine.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

@Composable
fun SettingItem(
  modifier: Modifier = Modifier,
  icon: (@Composable () -> Unit)? = null,
  settingName: String,
  settingDesc: String? = null,
  onClick: (() -> Unit)? = null,
) {
  // The click modifier is attached even when onClick is null. In that case the lambda's safe call
  // makes a tap do nothing.
  Row(modifier = modifier.onClick { onClick?.invoke() }, verticalAlignment = Alignment.CenterVertically) {
    if (icon != null) {
      icon()
      WidthSpacer(6.dp)
    }

    Text(text = settingName, color = MaterialTheme.audioColors.primaryTextColor, fontSize = 18.sp)
    // The weighted spacer takes all leftover width, so the description and arrow stay at the end
    // edge however short the name is.
    Spacer(Modifier.weight(1f))
    settingDesc?.let {
      Text(text = it, color = MaterialTheme.audioColors.tertiaryTextColor, fontSize = 14.sp)
      WidthSpacer(4.dp)
    }
    Image(painter = painterResource(id = R.drawable.ic_item_goto), contentDescription = null, modifier = Modifier.size(20.dp))
  }
}

/*
 * Draws a pill-shaped search box: an icon, a one-line text field with a placeholder laid under it,
 * and a clear button. The text is hoisted, so the caller owns value and must apply what
 * onValueChange gives it, or typing shows nothing. The keyboard's search key and the clear button
 * both act only through the caller's callbacks.
 */
package com.melvalia.audio.ui.screens.search.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvalia.audio.R
import com.melvalia.audio.core.ext.onClick
import com.melvalia.audio.ui.components.WidthSpacer
import com.melvalia.audio.ui.theme.audioColors

/**
 * The search box: one line of input showing placeholder while empty, a clear button while not,
 * and the keyboard's search key calling onSearch.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    placeholder: String,
    value: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit
) {
    // A corner radius far above half the row's height gives fully round ends.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(175.dp))
            .background(MaterialTheme.audioColors.searchBarBackgroundColor)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_search_bar),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        WidthSpacer(4.dp)
        // Weight 1 gives the field all the width left over, keeping the clear button at the far
        // end.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The Box stacks its children, so the placeholder lies under the field and disappears
            // as soon as the first character arrives.
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    color = MaterialTheme.audioColors.tertiaryTextColor,
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }
            // ImeAction.Search shows a search key; onSearch receives no text, so the caller reads
            // its own value.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                textStyle = TextStyle(color = MaterialTheme.audioColors.primaryTextColor, fontSize = 14.sp),
                cursorBrush = SolidColor(MaterialTheme.audioColors.primaryColor),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() })
            )
        }
        // Clearing sends an empty string through onValueChange; once the caller applies it, this
        // button hides and the placeholder returns.
        if (value.isNotEmpty()) {
            WidthSpacer(4.dp)
            Image(
                painter = painterResource(R.drawable.ic_search_bar_close),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .onClick { onValueChange("") }
            )
        }
    }
}

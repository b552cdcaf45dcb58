/*
 * Wraps Material Text with the app's defaults. The style falls back to the surrounding
 * LocalTextStyle, and an unspecified colour leaves the choice to the style or content colour.
 * Lines are unlimited unless maxLines is given.
 */
package com.selvario.components.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** The app's text: a line cut to [maxLines] ends in an ellipsis. */
@Composable
fun STextView(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) {
    // The ellipsis appears only when the text does not fit, either because maxLines cuts it or
    // because its size is constrained.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
        textAlign = textAlign,
    )
}

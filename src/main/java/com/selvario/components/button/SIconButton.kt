/*
 * A Material icon button that draws painter with no content description. The colors default to the
 * standard icon-button ones.
 */
package com.selvario.components.button

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun SIconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    onClick: () -> Unit,
) {
    // The caller's modifier and colors are passed through unchanged.
    IconButton(onClick = onClick, modifier = modifier, colors = colors) {
        Icon(painter = painter, contentDescription = null)
    }
}

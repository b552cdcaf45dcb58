package com.selvario.components.icon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** An icon drawn in its own colours unless [colorFilter] tints it; [size] is in dp. */
@Composable
fun SIconView(
    icon: Painter,
    modifier: Modifier = Modifier,
    size: Int? = null,
    colorFilter: ColorFilter? = null,
) {
    Image(
        painter = icon,
        contentDescription = null,
        modifier = if (size != null) modifier.size(size.dp) else modifier,
        colorFilter = colorFilter,
    )
}

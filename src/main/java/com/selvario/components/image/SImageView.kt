/*
 * Draws a painter as an image with an optional accessibility description, passing the modifier
 * straight through.
 */
package com.selvario.components.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun SImageView(
    imageSource: Painter,
    modifier: Modifier = Modifier,
    imageDescription: String? = null,
) {
    Image(painter = imageSource, contentDescription = imageDescription, modifier = modifier)
}

/*
 * An outlined Material button, 48 dp tall with 12 dp corners, whose 1 dp border and label both use
 * color. It defaults to the theme's primary color, and the label stays on one line.
 */
package com.selvario.components.button.secondary

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

/** An outlined button in [color], the quieter partner of SButton. */
@Composable
fun SSecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    // The caller's modifier comes before the height, so a fixed height set there wins over the 48
    // dp.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, color),
    ) {
        // maxLines = 1 keeps a long label from growing the button past its fixed height.
        STextView(text = text, style = MaterialTheme.typography.bodyMedium, color = color, maxLines = 1)
    }
}

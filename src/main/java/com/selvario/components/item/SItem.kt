/*
 * Lays out a full-width tappable menu row from a painter icon, a title and a trailing indicator.
 * The click guard and the trailing spinner both read isLoading, so a caller sets it while work
 * runs and clears it to allow taps again.
 */
package com.selvario.components.item

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView

/** A menu row: icon, title and an arrow; while [isLoading] a spinner takes the arrow's place and taps are ignored. */
@Composable
fun SItem(
    title: String,
    icon: Painter,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // The row stays clickable while loading, keeping the hand cursor and tap feedback, but the tap
    // is dropped inside the lambda.
    Row(
        modifier = Modifier.fillMaxWidth().sClickable { if (!isLoading) onClick() }.padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is forced to 24 dp and tinted onBackground, so the painter's own colours are
        // replaced.
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.onBackground)
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the title the remaining width, so the trailing arrow or spinner stays
        // at the end and a long title is cut to one line.
        STextView(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 1,
        )
        // The 20 dp spinner takes the arrow's place at the end of the row.
        if (isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        else Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/*
 * Provides a 56 dp title row and a public entry point that draws it in the theme's onBackground
 * colour. TitleRow is internal and shared with STitleBar, which passes its own colour and
 * background modifier. In both, the back arrow appears only when a callback is supplied.
 */
package com.selvario.components.titlebar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.text.STextView

/** A title row; the back arrow shows only when there is somewhere to go back to. */
@Composable
fun SSimpleTitleBar(
    title: String,
    onBackClick: (() -> Unit)? = null,
) {
    TitleRow(title, onBackClick, MaterialTheme.colorScheme.onBackground)
}

/**
 * contentColor tints both the arrow and the title, so a caller switches the row between light and
 * dark backgrounds with one value.
 */
@Composable
internal fun TitleRow(title: String, onBackClick: (() -> Unit)?, contentColor: Color, modifier: Modifier = Modifier) {
    // Horizontal padding depends on the arrow: 16 dp when there is none, and 4 dp when there is
    // one, since the IconButton already carries space around its icon.
    Row(
        modifier = modifier.fillMaxWidth().height(56.dp).padding(horizontal = if (onBackClick == null) 16.dp else 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBackClick != null) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = contentColor)
            }
        }
        // maxLines = 1 cuts a long title to one line with an ellipsis instead of growing the 56 dp
        // row.
        STextView(
            text = title,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
            color = contentColor,
            maxLines = 1,
        )
    }
}

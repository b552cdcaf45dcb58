/*
 * Joins a list of TextSegment pieces into one annotated string, styling only the underlined ones,
 * and draws it as a single Text. The whole text is one click target: underlined pieces look like
 * links but do not get their own handlers.
 */
package com.selvario.components.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.model.TextSegment

/** The segments read as one centred sentence, underlined ones in the primary colour; a click anywhere on it calls [onClick]. */
@Composable
fun STextViewWithClickable(
    text: List<TextSegment>,
    alpha: Float = 1f,
    onClick: () -> Unit,
) {
    // Read outside buildAnnotatedString because the builder lambda is not composable and cannot
    // read MaterialTheme.
    val linkColor = MaterialTheme.colorScheme.primary
    // alpha fades the whole text, links included, but does not disable clicking.
    Text(
        text = buildAnnotatedString {
            // Segments are appended in list order with no separator, so any spaces must be inside
            // the segment texts. For example, "By signing in you accept the " followed by an
            // underlined "Terms" reads as one sentence.
            text.forEach { segment ->
                if (segment.isUnderlined) {
                    withStyle(SpanStyle(color = linkColor, fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)) {
                        append(segment.text)
                    }
                } else append(segment.text)
            }
        },
        modifier = Modifier.fillMaxWidth().alpha(alpha).sClickable(onClick = onClick),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onBackground,
        textAlign = TextAlign.Center,
    )
}

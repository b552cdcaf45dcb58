/*
 * Draws one notice as a padded, full-width card with its title above its date, and sends the tap
 * to onClick.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.card.SCard
import com.selvario.components.text.STextView

/** A notice of the notice board pager: its title and date; a tap opens it. */
@Composable
fun NoticeCard(title: String, date: String, onClick: () -> Unit) {
    // Padding comes before fillMaxWidth, so the 16 dp and 8 dp margins stay outside the card.
    SCard(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(), onClick = onClick) {
        Column(Modifier.padding(16.dp)) {
            // Titles stop at two lines; the date below has no line limit.
            STextView(
                title,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 2
            )
            STextView(date, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
        }
    }
}

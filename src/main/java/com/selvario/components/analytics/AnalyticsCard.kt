/*
 * Draws a card with an optional title and a subtitle, above one row of progress rings, one ring
 * per AnalyticsData entry, spaced evenly. Each ring shows its percent as an arc, with topTitle
 * centered inside it and title underneath. The caller's modifier shapes the card, which always
 * fills the width.
 */
package com.selvario.components.analytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selvario.components.card.SCard
import com.selvario.components.text.STextView

/** One ring of an analytics card: [topTitle] inside the ring, [title] under it, [progress] in percent (0-100). */
data class AnalyticsData(
    val topTitle: String,
    val title: String,
    val progress: Float,
)

@Composable
fun AnalyticsCard(
    title: String?,
    subTitle: String,
    analyticsData: List<AnalyticsData>,
    modifier: Modifier = Modifier,
) {
    /**
     * The caller's modifier is applied first, then the card is stretched to full width.
     */
    SCard(modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            // A null title drops the line entirely; the subtitle is always shown.
            title?.let {
                STextView(
                    text = it,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 2,
                )
            }
            STextView(text = subTitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // An empty analyticsData leaves this row empty, but its 16 dp top padding still takes
            // space.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                analyticsData.forEach { data ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(contentAlignment = Alignment.Center) {
                            // The percent becomes a clamped 0-1 fraction: 45 draws 0.45, 130 draws
                            // a full ring, and -5 draws an empty one.
                            CircularProgressIndicator(
                                progress = { (data.progress / 100f).coerceIn(0f, 1f) },
                                modifier = Modifier.size(64.dp),
                                trackColor = MaterialTheme.colorScheme.surfaceVariant,
                            )
                            // The Box centers this label over the 64 dp ring.
                            STextView(text = data.topTitle, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurface)
                        }
                        // Centered text keeps a label that wraps to several lines under its ring.
                        STextView(
                            text = data.title,
                            modifier = Modifier.padding(top = 8.dp),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

/*
 * Draws one review as a rounded white card that can be tapped as a whole. It stacks the reviewer's
 * name, an optional rank line and the review text, 4 dp apart.
 */
package com.midalio.home.description.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.home.TopReviews

/**
 * One review: the reviewer's name, rank (when given) and the text. A null review draws an empty card.
 */
@Composable
fun ReviewCard(review: TopReviews?, onClick: () -> Unit) {
    // Background comes before the click modifier and padding comes after it. So the white fill and
    // the tappable area both cover the 12 dp inset as well as the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .sClickable(onClick = onClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        STextView(review?.name ?: "", style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold), color = Color.Black)
        // The rank line is added only when rank is non-null. The name and text lines are always
        // drawn, as empty text when the review or its field is null.
        review?.rank?.let { STextView(it, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary) }
        STextView(review?.review ?: "", color = Color.Black.copy(alpha = 0.7f))
    }
}

package com.midalio.home.description.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.models.home.TopReviews

/** A success story: the student's photo, name and rank, and what they said. */
@Composable
fun ReviewCard(review: TopReviews?, onClick: () -> Unit) {
    SCard(modifier = Modifier.padding(16.dp).fillMaxWidth(), onClick = onClick) {
        Row(Modifier.padding(16.dp)) {
            SImageViewAsync(imageUrl = review?.image.orEmpty(), modifier = Modifier.clip(CircleShape), requestedSize = 56)
            Spacer(Modifier.width(12.dp))
            Column {
                STextView(
                    review?.name.orEmpty(),
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
                )
                review?.rank?.let {
                    STextView("Rank $it", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                }
                STextView(review?.review.orEmpty(), style = MaterialTheme.typography.bodyMedium, maxLines = 4)
            }
        }
    }
}

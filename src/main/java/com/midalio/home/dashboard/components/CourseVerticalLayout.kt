/*
 * Draws one course as a full-width clickable card, with a small rounded image and the course name
 * side by side. The whole card is the click target, and a tap hands back the same CourseId the
 * card was given. A null image or name becomes an empty string, so the image slot and the text are
 * always laid out.
 */
package com.midalio.home.dashboard.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.STextView
import com.selvario.models.content.CourseId

/** One course of the courses block: its picture and name; a tap hands the course on. */
@Composable
fun CourseVerticalLayout(
    courseId: CourseId,
    modifier: Modifier = Modifier,
    onClick: (CourseId) -> Unit,
) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so the card always
    // takes the full width it is offered.
    SCard(modifier = modifier.fillMaxWidth(), onClick = { onClick(courseId) }) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // requestedSize 48 goes to SImageViewAsync as given; the clip rounds only the image's
            // corners, to 8 dp.
            SImageViewAsync(
                imageUrl = courseId.image.orEmpty(),
                modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                requestedSize = 48
            )
            // The 12 dp gap keeps the name clear of the image.
            Spacer(Modifier.width(12.dp))
            // Names longer than two lines are cut at maxLines = 2.
            STextView(
                courseId.courseName.orEmpty(),
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 2
            )
        }
    }
}

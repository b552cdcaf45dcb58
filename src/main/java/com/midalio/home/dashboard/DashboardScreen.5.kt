package com.midalio.home.dashboard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.midalio.home.dashboard.components.CourseVerticalLayout
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.models.content.CourseId

// Courses block shown as one lazy list item: its title, the course entries
// (the first 10 unless expanded) and the view more / view less control.
@Composable
private fun LazyItemScope.dashboardCoursesItem(
    courses: State<List<CourseId>?>,
    isExpanded: MutableState<Boolean>,
    goTopicScreen: (String?, CourseId) -> Unit,
) {
    // Padding comes before background, so the 8dp top gap stays outside the tinted area.
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .background(
                Color(0xFFE3E6FF).copy(alpha = 0.2f)
            )
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .animateContentSize(
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessMedium,
                    )
                )
        ) {
            // Min intrinsic height gives the Row a fixed height, so the accent bar's fillMaxHeight
            // matches the title text instead of stretching.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .background(Color(0xFFF6F6F6).copy(alpha = 0f))
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .background(Color(0xFF4D9A54))
                        .fillMaxHeight()
                        .width(6.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                STextView(
                    "Explore Our Courses", typography = MaterialTheme.typography.titleLarge
                        .copy(fontWeight = FontWeight.Bold), color = Color.Black
                )
            }

            // Collapsed shows at most the first 10 (take returns the whole list when it is
            // shorter). A null list stays null and no entries are drawn.
            val listContent =
                if (isExpanded.value) courses.value else courses.value?.take(10)

            listContent?.forEach { course ->
                CourseVerticalLayout(
                    courseId = course,
                    modifier = Modifier.padding(
                        start = 16.dp, top = 12.dp, end = 16.dp
                    )
                ) {
                    // The first argument is always null from this list; only the tapped course id
                    // is passed on.
                    goTopicScreen(null, it)
                }
            }

            // Elvis binds tighter than the comparison, so a null list counts as 0. The toggle only
            // appears when there are more than 10 courses, because with 10 or fewer both states
            // show the same list.
            if (courses.value?.size ?: 0 > 10) {
                Spacer(modifier = Modifier.height(18.dp))
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clip(shape = RoundedCornerShape(6.dp))
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .sClickable {
                            // The flag is the caller's state, so flipping it recomposes this item
                            // and switches between the first 10 and the full list.
                            isExpanded.value = !isExpanded.value
                        }, contentAlignment = Alignment.Center
                ) {
                    val text = if (isExpanded.value) "View less"
                    else "View more"
                    STextView(
                        text, typography = MaterialTheme.typography.labelMedium.copy(
                            fontSize = 14.sp
                        ), textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.surfaceContainerHighest
                    )
                }
            }
        }
    }
}

/*
 * Stacks one chapter's TopicCardContent above an optional divider, passing the index, chapter,
 * view model and all three navigation callbacks through unchanged.
 */
package com.midalio.home.topic

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.home.ui.topic.viewmodel.TopicViewModel
import com.selvario.models.home.SubCourseId

/** One chapter of the topic, with a separator below it unless it is the last one loaded. */
@Composable
fun TopicItem(
    index: Int,
    topic: SubCourseId,
    isLast: Boolean,
    viewModel: TopicViewModel,
    goDescriptionScreen: (String) -> Unit,
    goSecondScreen: (String, String, String) -> Unit,
    goCategoryFirstScreen: (String, String, Boolean?) -> Unit,
) {
    Column {
        TopicCardContent(index, topic, viewModel, goDescriptionScreen, goSecondScreen, goCategoryFirstScreen)
        // The last loaded item gets no divider, so the list never ends on a separator line.
        if (!isLast) HorizontalDivider(Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
    }
}

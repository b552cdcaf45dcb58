/*
 * Draws one topic as a padded card and sends its taps to navigation callbacks. Whether the card is
 * expanded is stored in the view model under the topic's list index, not in local state. A tap on
 * the card toggles that index, so the card redraws from the view model.
 */
package com.midalio.home.topic

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.card.STopicCard
import com.selvario.home.ui.topic.viewmodel.TopicViewModel
import com.selvario.models.home.SubCourseId

@Composable
internal fun ColumnScope.TopicCardContent(
    index: Int,
    topic: SubCourseId,
    viewModel: TopicViewModel,
    goDescriptionScreen: (String) -> Unit,
    goSecondScreen: (String, String, String) -> Unit,
    goCategoryFirstScreen: (String, String, Boolean) -> Unit
) {
    // An index with no stored entry counts as collapsed.
    val isExpanded = viewModel.expandedStatesChapters[index] ?: false

    // Question bank taps pass an empty middle argument, and chapter banner taps pass true as the
    // last one. Download, share and sub-item taps do nothing.
    STopicCard(
        title = topic.subCourseName,
        imageUrl = topic.image,
        isExpanded = isExpanded,
        modifier = Modifier.padding(horizontal = 16.dp),
        isLocked = false,
        onItemClick = {
            viewModel.toggleExpandedState(index)
        },
        onSubItemClick = {
        },
        onPackageClick = {
            goDescriptionScreen(it)
        },
        onQuestionBankClick = { subChapterId, subChapterName ->
            goSecondScreen(subChapterId, "", subChapterName)
        },
        packages = topic.packages,
        onChapterQuestionBannerClicked = { chapterId, chapterTitle ->
            goCategoryFirstScreen(chapterId, chapterTitle, true)
        },
        onDownloadClick = {
        },
        onShareClick = {
        }
    )
}

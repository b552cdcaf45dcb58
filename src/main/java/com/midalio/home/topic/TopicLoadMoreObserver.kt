package com.midalio.home.topic

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State
import com.selvario.home.ui.topic.viewmodel.TopicViewModel
import com.selvario.models.PagingState
import com.selvario.models.home.SubCourseId

/** The load-more check run on each change of the visible items (TopicLoadMoreCollector). */
internal fun loadMoreObserverTopics(
    viewModel: TopicViewModel,
    topics: State<PagingState<SubCourseId>>
): suspend (List<LazyListItemInfo>) -> Unit = TopicLoadMoreCollector(viewModel, topics)::emit

/*
 * Collects lists of visible lazy-list items and asks the view model for another page. It reads the
 * paging state afresh from the shared State on each emission.
 */
package com.midalio.home.topic

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State
import com.selvario.home.ui.topic.viewmodel.TopicViewModel
import com.selvario.models.PagingState
import com.selvario.models.home.SubCourseId
import kotlinx.coroutines.flow.FlowCollector

// Requests the next page once the last loaded topic becomes visible.
internal class TopicLoadMoreCollector(
    private val viewModel: TopicViewModel,
    private val topics: State<PagingState<SubCourseId>>
) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(visibleItems: List<LazyListItemInfo>) {
        val lastVisibleItem = visibleItems.lastOrNull()
        // With 20 items loaded, a last visible index of 19 meets the 19 bound. It then loads a
        // page unless a fetch is running or currentPage has reached totalPages.
        if (visibleItems.isNotEmpty() &&
            lastVisibleItem?.index != null &&
            lastVisibleItem.index >= topics.value.items.size - 1 &&
            !topics.value.isFetchingNewPage &&
            topics.value.currentPage < topics.value.totalPages
        ) {
            viewModel.loadTopicsNextPage()
        }
    }
}

/*
 * Shows a course's topics as a paged vertical list under a title bar, followed by a horizontal
 * strip of suggested case law and a loading row while the next page is fetched. Three view-model
 * flows feed it, each collected with lifecycle awareness: shared UI state for loading and errors,
 * the paged topics, and the suggested cases. One remembered list state is shared by the LazyColumn
 * and an effect that watches the visible items to ask for more topics. Navigation leaves only
 * through the lambda parameters, and once the initial load ends with no topics an empty-state
 * message is composed after the title bar.
 */
package com.midalio.home.topic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.triggerer.Trigger
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.topic.viewmodel.TopicViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view model comes from Koin unless one is passed in. Every navigation lambda defaults to a
 * no-op, so a caller that leaves one unset gets a tap that does nothing.
 */
@Composable
fun TopicScreen(
    viewModel: TopicViewModel = koinViewModel(),
    goResourceScreen: (courseId: String, topicId: String, topicName: String) -> Unit = { _, _, _ -> },
    goSubCategoryScreen: (categoryId: String, description: String?) -> Unit = { _, _ -> },
    goVideoListScreen: (categoryId: String, topicId: String?, topicName: String?) -> Unit = { _, _, _ -> },
    goNotesListScreen: (categoryId: String, topicId: String?, topicName: String?) -> Unit = { _, _, _ -> },
    goTestsListScreen: (categoryId: String, topicId: String?, topicName: String?) -> Unit = { _, _, _ -> },
    goCategoryFirstScreen: (courseId: String, courseName: String, isPurchased: Boolean?) -> Unit = { _, _, _ -> },
    goSecondScreen: (courseId: String, subCourseId: String, pageTitle: String) -> Unit = { _, _, _ -> },
    goLawsScreen: () -> Unit = {},
    goPDFScreen: (pdfName: String, pdfUrl: String) -> Unit = { _, _ -> },
    goDescriptionScreen: (topicId: String) -> Unit = {},
    goSystemBack: () -> Unit = {},
) {
    // State variables
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val topicsState = viewModel.topicsPagingState.collectAsStateWithLifecycle()
    // This value can be null. The header row checks for null and for an empty list, while the
    // strip below turns null into an empty list.
    val suggestedCaseLawState = viewModel.suggestedCaseLawResponse.collectAsStateWithLifecycle()
    // This state is remembered so the scroll position survives recomposition. The same instance
    // drives the LazyColumn and the paging effect, which is what lets the effect see what the list
    // shows.
    val listState = rememberLazyListState()

    // Paging load more
    LaunchedEffect(listState) {
        // snapshotFlow emits whenever the visible-items list changes during scrolling. Keying the
        // effect on listState means one collector runs for as long as this state is remembered.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect {
                // loadMoreObserverTopics builds a handler from the view model and topic state, and
                // that handler is called with each new list of visible items.
                loadMoreObserverTopics(viewModel, topicsState)(it)
            }
    }

    // Refresh triggering
    LaunchedEffect(key1 = Trigger.shouldRefreshTopic.value) {
        // This runs on first composition and again each time the trigger value changes.
        viewModel.autoTrigger()
    }

    // Error
    commonUiState.value.error?.let {
        SToast(it)
        // The error is cleared in the same composition pass that composes the toast.
        viewModel.clearError()
    }

    // Main content
    STitleBar(
        isLoading = commonUiState.value.isInitialLoad,
        darkTransparency = false,
        title = viewModel.courseName,
        onBackClick = goSystemBack,
    ) {
        LazyColumn(state = listState) {
            // Each topic's id is its list key, so ids should be unique across loaded items.
            itemsIndexed(
                topicsState.value.items,
                key = { _, topic -> topic.id }
            ) { index, topic ->

                TopicItem(
                    index,
                    topic,
                    index == topicsState.value.items.lastIndex,
                    viewModel,
                    goDescriptionScreen,
                    goSecondScreen,
                    goCategoryFirstScreen,
                )
            }

            // Suggested cases
            item {
                suggestedCaseLawState.value?.let { cases ->
                    if (cases.isNotEmpty()) {
                        // The header is composed only for a non-null, non-empty list. With no
                        // cases, this item adds nothing.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp, bottom = 12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            STextView(
                                text = "Open Library",
                                modifier = Modifier.padding(start = 16.dp),
                                style = MaterialTheme.typography.labelLarge.copy(
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold
                                ),
                            )

                            STextView(
                                text = "View more",
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .sClickable { goLawsScreen() },
                                style = MaterialTheme.typography.labelLarge,
                                color = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                }
            }

            item {
                // Null becomes an empty list, so this row item is always present. With no cases it
                // holds only the trailing spacer.
                val caseToShow = suggestedCaseLawState.value ?: emptyList()

                LazyRow {
                    // At most six cards are shown. With 10 cases, cards 0 to 5 appear, followed by
                    // the spacer.
                    items(caseToShow.take(6)) {
                        CaseLawCard(caseLaw = it, goPDFScreen)
                    }
                    item {
                        // This spacer adds end padding after the last card.
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }
            }

            // Loading more topics
            if (topicsState.value.isFetchingNewPage) {
                // This row is placed after the suggested-case items. While a page loads, the
                // spinner therefore appears below the case strip, not directly under the last
                // topic.
                item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }

            item {
                // This spacer adds bottom padding under the last item of the column.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    // No data screen
    if (commonUiState.value.isInitialLoad.not()) {
        // The message needs both conditions: the initial load has finished, and the topic list is
        // null or empty. While the first load runs, the title bar's loading state covers the
        // screen, so the message stays hidden.
        if (topicsState.value.items.isNullOrEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                STextView("No Chapters Found")
            }
        }
    }
}

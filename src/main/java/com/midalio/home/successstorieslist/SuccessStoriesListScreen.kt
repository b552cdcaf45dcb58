/*
 * Shows SuccessStoriesListViewModel's stories as a lazily built list of cards, each with a
 * circular picture, the name, an optional rank line and the review. Loading is shown in the title
 * bar instead of replacing the list, and errors become toasts. A desktop scrollbar shares the list
 * state, so both follow one scroll position.
 */
package com.midalio.home.successstorieslist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.successstorieslist.SuccessStoriesListViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The students' success stories: picture, name, rank and review. */
@Composable
fun SuccessStoriesListScreen(
    viewModel: SuccessStoriesListViewModel = koinViewModel(),
    onBack: () -> Unit,
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val stories by viewModel.successStories.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // While an error is set, each composition passes it to SToast and then calls clearError.
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    STitleBar(title = viewModel.title, onBackClick = onBack, isLoading = uiState.isUiLoading) {
        Box(Modifier.fillMaxSize()) {
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // Keying by id keeps each card tied to its story when the list changes, and
                // LazyColumn throws if two stories share an id. A null list shows no cards.
                items(stories.orEmpty(), key = { it.id }) { story ->
                    SCard(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
                        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
                            // A null image becomes an empty URL, and clip after size crops the
                            // 64dp picture to a circle.
                            SImageViewAsync(imageUrl = story.image.orEmpty(), modifier = Modifier.size(64.dp).clip(CircleShape))
                            Column(Modifier.padding(start = 12.dp)) {
                                STextView(text = story.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
                                // The rank line appears only when rank is set, so rank 12 reads
                                // Rank 12 and a null rank leaves no gap.
                                story.rank?.let { STextView(text = "Rank $it", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary) }
                                STextView(text = story.review.orEmpty(), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 4.dp))
                            }
                        }
                    }
                }
            }
            // Aligned to the Box's end edge, the scrollbar overlays the side of the full-width
            // list.
            setDesktopScrollbar(listState, Modifier.align(Alignment.CenterEnd))
        }
    }
}

/*
 * Shows the newest content as a scrollable list of cards, either under its own title bar or
 * embedded, as VideoScreen does with NewVideoList. Each card derives a thumbnail, a title and a
 * details line from the item's video or its page count. A tap hands the item and the three
 * navigation callbacks to NewVideoViewModel.open, which picks the destination. Errors from the
 * common UI state are shown as a toast and then cleared.
 */
package com.midalio.home.video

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.handler.time.formatTime
import com.selvario.components.card.SCard
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.video.NewVideoViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The newest videos and notes: a video plays, a locked one opens its package, a note opens its PDF. */
@Composable
fun NewVideoScreen(
    viewModel: NewVideoViewModel = koinViewModel(),
    onVideoClick: (String, String) -> Unit,
    onPdfClick: (String, String) -> Unit,
    onDescriptionClick: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    // Only the title bar reacts to isUiLoading; the list below collects the same state again for
    // its errors.
    STitleBar(title = "More Videos", onBackClick = onBackClick, isLoading = uiState.isUiLoading) {
        NewVideoList(viewModel, onVideoClick, onPdfClick, onDescriptionClick)
    }
}

/**
 * Takes a modifier so a caller can size the list, as VideoScreen does with a weight; inside that
 * space it fills everything.
 */
@Composable
fun NewVideoList(
    viewModel: NewVideoViewModel,
    onVideoClick: (String, String) -> Unit,
    onPdfClick: (String, String) -> Unit,
    onDescriptionClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val contents by viewModel.contents.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // The list handles errors itself, so it shows them even when embedded without NewVideoScreen.
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    Box(modifier.fillMaxSize()) {
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            // A null list renders as empty; the items have no key, so rows are identified by
            // position.
            items(contents.orEmpty()) { content ->
                val video = content.video
                // Locked means a video with isPaid true that is not purchased; a null isPaid, a
                // purchased video and any item without a video are never locked.
                val locked = video != null && video.isPaid == true && !video.isPurchased
                // Details join up to three parts with " · ": the duration for a video or "N pages"
                // for a note, then "Locked", then "Completed"; a note with pageCount 12 gives "12
                // pages". Null and blank parts are dropped, so no separator is ever doubled.
                val details = listOfNotNull(
                    if (video != null) formatTime(video.duration) else content.pageCount?.let { "$it pages" },
                    "Locked".takeIf { locked },
                    "Completed".takeIf { video?.isCompleted == true },
                ).filter { it.isNotBlank() }.joinToString(" · ")
                SCard(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
                    onClick = { viewModel.open(content, onVideoClick, onPdfClick, onDescriptionClick) },
                ) {
                    Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Items without a video pass an empty URL to the 96×54 dp (16:9)
                        // thumbnail.
                        SImageViewAsync(imageUrl = video?.thumbnail.orEmpty(), modifier = Modifier.size(width = 96.dp, height = 54.dp).clip(RoundedCornerShape(6.dp)))
                        Column(Modifier.padding(start = 12.dp)) {
                            // The content title comes first; the video name is used only when the
                            // title is null, and an empty string when both are missing.
                            STextView(text = content.title ?: video?.videoName.orEmpty(), style = MaterialTheme.typography.titleSmall, maxLines = 2)
                            STextView(text = details, style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
            }
        }
        // The scrollbar shares listState with the list and sits over its right edge.
        setDesktopScrollbar(listState, Modifier.align(Alignment.CenterEnd))
    }
}

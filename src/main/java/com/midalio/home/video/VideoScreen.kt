/*
 * Lays out a video page: a scrollable left column with VideoPlayer, the video's name, a
 * "Completed" label and the description, and NewVideoList on the right. VideoViewModel supplies
 * the file, the saved progress and the completion flag, and receives the player's progress, finish
 * and stop callbacks. The list uses its own NewVideoViewModel. Errors are shown as a toast and
 * then cleared.
 */
package com.midalio.home.video

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.video.NewVideoViewModel
import com.selvario.home.ui.video.VideoViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The route's video in the player, its name and description, and the list of more videos beside it. */
@Composable
fun VideoScreen(
    viewModel: VideoViewModel = koinViewModel(),
    newVideoViewModel: NewVideoViewModel = koinViewModel(),
    onVideoClick: (String, String) -> Unit,
    onPdfClick: (String, String) -> Unit,
    onDescriptionClick: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val file by viewModel.videoFile.collectAsStateWithLifecycle()
    val videoState by viewModel.videoState.collectAsStateWithLifecycle()
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    STitleBar(title = viewModel.video?.videoName, onBackClick = onBackClick, isLoading = uiState.isUiLoading) {
        Row(Modifier.fillMaxSize()) {
            Column(Modifier.weight(2f).verticalScroll(rememberScrollState()).padding(16.dp)) {
                // VideoPlayer reads startSeconds only when file changes, so a later change to
                // savedProgressInSeconds does not seek; onStop is saveProgress, so progress is
                // saved on pause and when the player leaves.
                VideoPlayer(
                    file = file,
                    startSeconds = videoState.savedProgressInSeconds,
                    onProgress = viewModel::onProgress,
                    onFinished = viewModel::onFinished,
                    onStop = viewModel::saveProgress,
                )
                STextView(text = viewModel.video?.videoName.orEmpty(), style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(top = 12.dp))
                // The label appears only while videoState reports the video as completed.
                if (videoState.isCompleted) STextView(text = "Completed", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
                STextView(text = viewModel.video?.description.orEmpty(), style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 8.dp))
            }
            // Weights 2 and 1 give the player column two thirds of the row and the list one third.
            NewVideoList(newVideoViewModel, onVideoClick, onPdfClick, onDescriptionClick, Modifier.weight(1f))
        }
    }
}

/*
 * Renders the video at a given index of a lazy list as a video card, with a click handler
 * remembered for that video.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvario.components.card.SVideoCard
import com.selvario.home.ui.categories.viewmodel.StudyContentViewModel
import com.selvario.models.home.VideosResponse

class CategoryFirstVideoItem(
    private val items: List<VideosResponse>,
    private val goVideoScreen: (String, String) -> Unit,
    private val viewModel: StudyContentViewModel,
    private val showPurchaseDialogueState: androidx.compose.runtime.MutableState<Triple<Boolean, String, String>>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // A change in any of the four keys builds a fresh CategoryFirstVideoClick, for example a
        // different video landing at this index. Otherwise recompositions reuse the old one.
        val onClick = remember(item, goVideoScreen, viewModel, showPurchaseDialogueState) {
            CategoryFirstVideoClick(item, viewModel, goVideoScreen, showPurchaseDialogueState)
        }
        // A null or empty thumbnail falls back to a fixed placeholder image. The remembered click
        // object is handed to the card as its goVideoScreen action.
        SVideoCard(
            videoName = item.videoName,
            videoDuration = item.description,
            videoThumbnail = item.thumbnail?.takeIf { it.isNotEmpty() } ?: "https://cdn.example/video-placeholder.jpg",
            instructorImage = item.instructorImage,
            goVideoScreen = onClick
        )
    }
}

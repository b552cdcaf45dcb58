/*
 * Draws one dashboard video card for a lazy-list index, with its click wired to the video-screen
 * callback.
 */
package com.midalio.home.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.common.handler.time.formatTime
import com.selvario.components.card.SCardTextVerticalVideo
import com.selvario.models.home.VideosResponse

internal class DashboardVideoItemContent(
    private val items: List<Any?>,
    private val goVideoScreen: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The item is cast to VideosResponse, so a null or another type at this index throws
        // ClassCastException.
        val video = items[index] as VideosResponse
        SCardTextVerticalVideo(
            modifier = Modifier.padding(start = 16.dp),
            image = video.thumbnail,
            packageName = video.packageName,
            text = video.videoName,
            id = video.id.orEmpty(),
            width = 142,
            duration = formatTime(video.duration),
            height = 260,
            textStyle = MaterialTheme.typography.labelLarge,
            isPaid = video.isPaid,
            isPurchased = video.isPurchased,
            onClick = remember(goVideoScreen, video) {
                // Keyed on the callback and the video, so the same handler is reused across
                // recompositions until one of them changes.
                OpenVideoAction(goVideoScreen, video)
            }
        )
    }
}

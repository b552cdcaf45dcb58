package com.selvario.home.ui.categories.newsecond.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.selvario.home.repository.ContentRepository
import com.selvario.video.data.VideoStateManager

/** The chapters with their videos; each video's watched state is shared with the player. */
class ChapterWithVideosViewModel(
    repository: ContentRepository,
    videoStateManager: VideoStateManager,
    handle: SavedStateHandle
) : ChaptersViewModel(repository, handle, "videos", { chapters ->
    chapters.flatMap { it.videos.orEmpty() }.forEach { video ->
        video.id?.let { videoStateManager.initVideoState(it, video.isCompleted ?: false, 0, video.isBookmark ?: false) }
    }
})

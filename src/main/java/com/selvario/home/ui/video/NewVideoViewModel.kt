/*
 * Loads the newest contents once and overlays each video's completion flag from VideoStateManager,
 * so a video finished elsewhere shows as completed here. The loaded videos are first registered
 * with the manager (id, completion, position zero, bookmark), and then the list is stored. open
 * routes a tap to a play callback, a package lookup or a PDF callback.
 */
package com.selvario.home.ui.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.content.load
import com.selvario.models.home.Content
import com.selvario.models.home.VideosResponse
import com.selvario.video.data.VideoStateManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/** The newest videos and notes; a video shows as completed once VideoStateManager says so. */
class NewVideoViewModel(
    private val repository: ContentRepository,
    private val videoStateManager: VideoStateManager
) : ViewModel() {
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _contents = MutableStateFlow<List<Content>?>(null)
    /**
     * Content without a video, or whose video has no state in the manager, passes through
     * unchanged. Only isCompleted is copied from the state.
     */
    val contents: StateFlow<List<Content>?> = combine(_contents, videoStateManager.getVideoStates()) { list, states ->
        list?.map { c -> states[c.video?.id]?.let { c.copy(video = c.video?.copy(isCompleted = it.isCompleted)) } ?: c }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.load(repository.getNewVideos(), _commonUiState) { response ->
            val list = response?.data.orEmpty()
            list.mapNotNull { it.video }.forEach { v ->
                v.id?.let { videoStateManager.initVideoState(it, v.isCompleted ?: false, 0, v.isBookmark ?: false) }
            }
            _contents.value = list
        }
    }

    /** A free or bought video plays, a locked one opens its package's description, a note opens its PDF. */
    fun open(content: Content, onVideoClick: (String, String) -> Unit, onPdfClick: (String, String) -> Unit, onDescriptionClick: (String) -> Unit) {
        val video = content.video
        val videoId = video?.id
        val note = content.note
        when {
            // A video plays when isPaid is not true (null counts as free) or when it is purchased.
            videoId != null && (video.isPaid != true || video.isPurchased) ->
                onVideoClick(videoId, Json.encodeToString(VideosResponse.serializer(), video))
            // A locked video fetches its package id and hands it to onDescriptionClick; nothing is
            // called if that answer has no data.
            videoId != null -> viewModelScope.load(repository.getContentPackageId(videoId, "video"), _commonUiState) { it?.data?.let(onDescriptionClick) }
            // Reached only for content without a video id. The PDF title falls back to the content
            // title and is cut to 40 characters.
            note?.notes != null -> onPdfClick((note.notesName ?: content.title.orEmpty()).take(40), note.notes)
        }
    }

    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

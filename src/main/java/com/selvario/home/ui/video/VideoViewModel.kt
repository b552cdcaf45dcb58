package com.selvario.home.ui.video

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.midalio.getUserDataPath
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.Video
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.content.load
import com.selvario.models.home.VideosResponse
import com.selvario.status.di.provideIoDispatcher
import com.selvario.video.data.VideoState
import com.selvario.video.data.VideoStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.io.File
import kotlin.math.abs

/**
 * The video of the route: its file fetched from the server into the data folder, where the user
 * left it, and the player's progress kept in VideoStateManager and on the server.
 */
class VideoViewModel(
    private val repository: ContentRepository,
    private val videoStateManager: VideoStateManager,
    handle: SavedStateHandle
) : ViewModel() {
    private val route: Video = handle.toRoute()
    val videoId: String = route.id
    val video: VideosResponse? = runCatching { Json { ignoreUnknownKeys = true }.decodeFromString(VideosResponse.serializer(), route.video) }.getOrNull()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /** The local file the player plays, once fetched. */
    private val _videoFile = MutableStateFlow<String?>(null)
    val videoFile: StateFlow<String?> = _videoFile.asStateFlow()

    val videoState: StateFlow<VideoState> = videoStateManager.getVideoStates().map { it[videoId] ?: VideoState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, VideoState())

    private var progressSeconds = 0
    private var completed = false
    private var sentSeconds = 0
    // Progress is also sent while the screen closes, after viewModelScope has ended.
    private val saveScope = CoroutineScope(SupervisorJob() + provideIoDispatcher())

    init {
        viewModelScope.load(repository.getVideo(videoId), _commonUiState) { play ->
            progressSeconds = play?.data?.savedProgressInSeconds ?: 0
            completed = play?.data?.isCompleted == true
            sentSeconds = progressSeconds
            videoStateManager.updateVideoState(videoId) { it.copy(isCompleted = completed, savedProgressInSeconds = progressSeconds) }
            play?.data?.videoUrl?.let(::fetch)
        }
    }

    private fun fetch(videoUrl: String) = viewModelScope.load(repository.getFile(videoUrl), _commonUiState) { bytes ->
        val file = File(getUserDataPath(), "videos/$videoId.mp4").apply { parentFile.mkdirs() }
        viewModelScope.launch(provideIoDispatcher()) {
            file.writeBytes(bytes ?: ByteArray(0))
            _videoFile.value = file.absolutePath
        }
    }

    /** The player is at [positionSeconds] of [durationSeconds]: kept here, sent every 10 s of change and once on completion. */
    fun onProgress(positionSeconds: Int, durationSeconds: Int) {
        val nowCompleted = !completed && isWatched(positionSeconds, durationSeconds)
        keep(positionSeconds, completed || nowCompleted)
        if (nowCompleted || abs(positionSeconds - sentSeconds) >= SAVE_EVERY_SECONDS) saveProgress()
    }

    /** The video played to its end: completed, and the next opening starts from the beginning. */
    fun onFinished() {
        keep(0, true)
        saveProgress()
    }

    fun saveProgress() {
        sentSeconds = progressSeconds
        val request = repository.updateVideoProgress(videoId, progressSeconds, completed)
        saveScope.launch { request.collect() }
    }

    private fun keep(positionSeconds: Int, isCompleted: Boolean) {
        progressSeconds = positionSeconds
        completed = isCompleted
        videoStateManager.updateVideoState(videoId) { it.copy(isCompleted = isCompleted, savedProgressInSeconds = positionSeconds) }
    }

    fun clearError() = _commonUiState.update { it.copy(error = null) }

    companion object {
        const val SAVE_EVERY_SECONDS = 10

        /** Watched once the player is in the last 5 % of the video. */
        fun isWatched(positionSeconds: Int, durationSeconds: Int) = durationSeconds > 0 && positionSeconds * 100 >= durationSeconds * 95
    }
}

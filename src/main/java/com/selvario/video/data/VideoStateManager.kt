package com.selvario.video.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class VideoState(
    val isCompleted: Boolean = false,
    val isBookmarked: Boolean = false,
    val savedProgressInSeconds: Int = 0,
)

/** The watched state of every video the app has listed, shared by the lists and the player. */
class VideoStateManager {
    private val states = MutableStateFlow<Map<String, VideoState>>(emptyMap())

    fun getVideoStates(): Flow<Map<String, VideoState>> = states

    /** Records a listed video's state from the server; a state the player already changed is kept. */
    fun initVideoState(videoId: String, isCompleted: Boolean, savedProgressInSeconds: Int, isBookmarked: Boolean) {
        states.update { if (videoId in it) it else it + (videoId to VideoState(isCompleted, isBookmarked, savedProgressInSeconds)) }
    }

    /** Forgets every state, when the user signs out. */
    fun clear() {
        states.value = emptyMap()
    }

    fun updateVideoState(videoId: String, change: (VideoState) -> VideoState) {
        states.update { it + (videoId to change(it[videoId] ?: VideoState())) }
    }
}

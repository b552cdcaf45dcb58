package com.selvario.models.content

import kotlinx.serialization.Serializable

/** What the player needs of a video: its file and where the user left it. */
@Serializable
data class VideoPlayResponse(
    val videoUrl: String? = null,
    val savedProgressInSeconds: Int = 0,
    val isCompleted: Boolean? = null
)

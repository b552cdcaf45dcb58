/*
 * The body reporting a video's watched seconds and whether it finished; both required.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class VideoProgressRequest(
    val progressInSeconds: Int,
    val isCompleted: Boolean
)

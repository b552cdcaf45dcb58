package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id reads "_id"; duration is in seconds. A missing isPurchased decodes as false (not bought).
 */
@Serializable
data class VideosResponse(
    @SerialName("_id")
    val id: String? = null,
    val videoName: String? = null,
    val description: String? = null,
    val thumbnail: String? = null,
    val instructorImage: String? = null,
    val packageName: String? = null,
    val duration: Int? = null,
    val isPaid: Boolean? = null,
    val isPurchased: Boolean = false,
    val isCompleted: Boolean? = null,
    val isBookmark: Boolean? = null
)

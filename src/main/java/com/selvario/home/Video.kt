package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Video(
    val id: String,
    /** The video as JSON (a VideosResponse). */
    val video: String
)

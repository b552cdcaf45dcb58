package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * One entry of a module: a video, a note or a test (type), with what its row shows.
 */
@Serializable
data class Content(
    val type: String? = null,
    val title: String? = null,
    val video: VideosResponse? = null,
    val note: NotesResponse? = null,
    val duration: String? = null,
    val pageCount: Int? = null,
    val testCount: Int? = null,
    val isPaid: Boolean? = null
)

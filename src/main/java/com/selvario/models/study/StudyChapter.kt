package com.selvario.models.study

import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.VideosResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A chapter with the items of the kind asked for (videos, notes or tests). */
@Serializable
data class StudyChapter(
    @SerialName("_id") val id: String? = null,
    val chapterName: String? = null,
    val videos: List<VideosResponse>? = null,
    val notes: List<StudyNote>? = null,
    val tests: List<StudyTestResponse>? = null
)

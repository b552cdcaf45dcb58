package com.selvario.models.study

import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.SuggestedSubject
import com.selvario.models.home.VideosResponse
import kotlinx.serialization.Serializable

/** What sits in a package, sub-course, subject or chapter. */
@Serializable
data class StudyContents(
    val subjects: List<SuggestedSubject>? = null,
    val chapters: List<StudyChapter>? = null,
    val videos: List<VideosResponse>? = null,
    val notes: List<StudyNote>? = null,
    val tests: List<StudyTestResponse>? = null
)

package com.selvario.models.study

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A chapter's notes: a PDF. */
@Serializable
data class StudyNote(
    @SerialName("_id") val id: String? = null,
    val notesName: String? = null,
    val notes: String? = null,
    val isPaid: Boolean? = null,
    val isPurchased: Boolean? = null
)

package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id reads "_id"; a missing id or name decodes as an empty string.
 */
@Serializable
data class SuggestedSubject(
    @SerialName("_id")
    val id: String = "",
    val subjectName: String = "",
    val image: String? = null
)

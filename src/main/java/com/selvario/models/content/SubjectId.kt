/*
 * Holds only a subject's id, read from "_id", null when absent.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubjectId(
    @SerialName("_id")
    val id: String? = null
)

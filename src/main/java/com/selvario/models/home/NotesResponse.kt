package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A note: its name and the URL of its PDF (notes); id reads "_id".
 */
@Serializable
data class NotesResponse(
    @SerialName("_id")
    val id: String? = null,
    val notesName: String? = null,
    val notes: String? = null
)

package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A category of the laws library; count is the number of laws in it. */
@Serializable
data class LawCategoryResponse(
    @SerialName("_id")
    val id: String? = null,
    val title: String? = null,
    val image: String? = null,
    val count: Int? = null
)

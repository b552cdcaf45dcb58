package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A review shown in the success-stories pager; the fields are those of SuccessStoriesResponse.
 */
@Serializable
data class TopReviews(
    @SerialName("_id")
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val rank: String? = null,
    val review: String? = null
)

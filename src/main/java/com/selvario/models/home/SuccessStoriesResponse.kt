/*
 * Describes one success story decoded from JSON by kotlinx.serialization.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the "_id" key is required and fills id; any missing fields become null.
 */
@Serializable
data class SuccessStoriesResponse(
    @SerialName("_id") val id: String,
    val name: String? = null,
    val image: String? = null,
    val rank: String? = null,
    val review: String? = null,
)

/*
 * A policy's title and description; id reads "_id", and any missing key decodes as null.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PolicyResponse(
    @SerialName("_id")
    val id: String? = null,
    val title: String? = null,
    val description: String? = null
)

/*
 * Holds only an id, read from the JSON key "_id", else null.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PackageWiseData(
    @SerialName("_id")
    val id: String? = null
)

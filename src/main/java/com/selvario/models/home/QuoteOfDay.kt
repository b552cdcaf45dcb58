/*
 * Keeps just the quote's id, taken from "_id", null when missing.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuoteOfDay(
    @SerialName("_id")
    val id: String? = null
)

/*
 * One FAQ entry, a question and its answer; id reads "_id" and missing keys give null.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FaqListResponse(
    @SerialName("_id")
    val id: String? = null,
    val question: String? = null,
    val answer: String? = null
)

/*
 * Holds one sub-course record for kotlinx serialization.
 */
package com.selvario.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key "_id" fills id; absent keys default to null.
 */
@Serializable
data class SubCourse(
    @SerialName("_id")
    val id: String? = null,
    val subCourseName: String? = null,
    val index: Int? = null,
    val image: String? = null,
)

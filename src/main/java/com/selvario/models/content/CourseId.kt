/*
 * Holds one course's data for kotlinx.serialization; every property is nullable with a default, so
 * missing keys still decode.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id property maps to the key "_id"; a missing isPurchased becomes false, a missing
 * shouldShowInTest true.
 */
@Serializable
data class CourseId(
    @SerialName("_id")
    val id: String? = null,
    val courseName: String? = null,
    val numberOfLanguage: Int? = null,
    val isPurchased: Boolean? = false,
    val subCourseCount: Int? = null,
    val courseDescription: String? = null,
    val media: String? = null,
    val image: String? = null,
    val shouldShowInTest: Boolean? = true
)

/*
 * Holds one serialized suggestion: a required course name with an optional list of courses, image
 * and course id.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only courseName must be present when decoding; missing keys leave the other fields null.
 */
@Serializable
data class SuggestedPackages(
    @SerialName("courseName")
    val courseName: String,
    @SerialName("packages")
    var packages: List<Course>? = null,
    @SerialName("image")
    val image: String? = null,
    @SerialName("courseId")
    val courseId: String? = null
)

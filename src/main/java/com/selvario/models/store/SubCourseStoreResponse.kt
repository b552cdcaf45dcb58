package com.selvario.models.store

import kotlinx.serialization.Serializable

/**
 * A course's packages grouped by sub-course; null when the key is absent.
 */
@Serializable
data class SubCourseStoreResponse(
    val subCourses: List<SubCourseGroup>? = null,
)

/*
 * Groups one sub-course with a total and its courses.
 */
package com.selvario.models.store

import com.selvario.models.home.Course
import kotlinx.serialization.Serializable

/**
 * Absent fields decode as null.
 */
@Serializable
data class SubCourseGroup(
    val subCourse: SubCourse? = null,
    val total: Int? = null,
    val courses: List<Course>? = null,
)

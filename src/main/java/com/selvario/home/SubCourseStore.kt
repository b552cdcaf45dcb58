/*
 * Pairs a course id with its title in one serializable value.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class SubCourseStore(
    val courseId: String,
    val courseTitle: String
)

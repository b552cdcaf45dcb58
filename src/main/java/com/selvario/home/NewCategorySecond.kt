/*
 * Serializable value pairing a course id and sub-course id with a page title.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class NewCategorySecond(
    val courseId: String,
    val subCourseId: String,
    val pageTitle: String
)

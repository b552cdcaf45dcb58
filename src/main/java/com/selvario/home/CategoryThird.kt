/*
 * Route for one subject; CategoriesThirdViewModel loads contents by subjectId.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class CategoryThird(
    val courseId: String,
    val subCourseId: String,
    val subjectId: String,
    val subCourseName: String
)

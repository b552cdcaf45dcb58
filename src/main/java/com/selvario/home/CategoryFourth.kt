/*
 * Route for one chapter; CategoriesFourthViewModel loads contents by chapterId.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class CategoryFourth(
    val courseId: String,
    val subCourseId: String,
    val subjectId: String,
    val chapterId: String,
    val chapterName: String
)

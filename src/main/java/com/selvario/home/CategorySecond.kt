package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * Same arguments as NewCategorySecond, so the chapter view models read either route.
 */
@Serializable
data class CategorySecond(
    val courseId: String,
    val subCourseId: String,
    val pageTitle: String
)

/*
 * Route read by CategoriesFirstViewModel; courseId chooses whose contents load.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class CategoryFirst(
    val courseId: String,
    val courseName: String,
    val isPurchased: Boolean?
)

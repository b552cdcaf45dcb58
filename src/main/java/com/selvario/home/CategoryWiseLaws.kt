/*
 * Type-safe navigation route carrying one law category's id and title.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class CategoryWiseLaws(
    val lawCategoryId: String,
    val lawCategoryTitle: String
)

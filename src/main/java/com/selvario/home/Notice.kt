/*
 * Serializable record of a title, an image string and a description, compared by value.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Notice(
    val title: String,
    val image: String,
    val description: String
)

/*
 * Navigation route whose only argument is one image URL.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class FullPhoto(
    val imageUrl: String
)

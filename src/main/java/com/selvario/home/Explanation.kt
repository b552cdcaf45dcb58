package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * A solution's explanation text, and its media (an image or video URL) when there is one.
 */
@Serializable
data class Explanation(
    val solution: String,
    val media: String?
)

/*
 * Serializable course reference whose two nullable fields may both be omitted.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Topic(
    val courseId: String? = null,
    val courseName: String?=""
)

/*
 * Serializable course reference; subCourseId has a default, so decoding input that lacks it still
 * succeeds.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class TestList(
    val courseId: String,
    val courseName: String,
    val subCourseId: String = ""
)

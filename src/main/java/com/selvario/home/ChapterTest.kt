package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * A chapter or practice test being taken; testInformationData is the test's TestInformationData as JSON.
 */
@Serializable
data class ChapterTest(
    val testInformationData: String
)

package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * A live test being taken; testInformationData is the test's TestInformationData as JSON.
 */
@Serializable
data class LiveChapterTest(
    val testInformationData: String
)

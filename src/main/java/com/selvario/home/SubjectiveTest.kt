/*
 * Wraps one test information string in a serializable data class.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class SubjectiveTest(
    val testInformationData: String
)

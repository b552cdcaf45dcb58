/*
 * Carries a single test id string, serializable through the kotlinx.serialization plugin.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class SolutionList(
    val testId: String
)

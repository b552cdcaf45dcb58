/*
 * Serializable wrapper carrying a single study question response as text.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Solution(
    val studyQuestionResponse: String
)

/*
 * Serializable test record; only testId and topicId lack defaults, so callers must supply both.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class TestScore(
    val testId: String,
    val topicId: String?,
    val cases: String? = null,
    val isSubmitted: Boolean = false,
    val totalTime: Int? = null,
    val studyQuestionListResponseWrapper: String? = null
)

package com.selvario.models.tests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One question of a test. answer (the right option's index), solution and media come only with
 * the solutions, after a submission; userAnswer is the option the user gave, null when left.
 */
@Serializable
data class StudyQuestionResponse(
    @SerialName("_id") val id: String,
    val question: String? = null,
    val image: String? = null,
    val options: List<String> = emptyList(),
    val answer: Int? = null,
    val userAnswer: Int? = null,
    val solution: String? = null,
    val media: String? = null
)

@Serializable
data class StudyQuestionListResponseWrapper(
    val testId: String? = null,
    val title: String? = null,
    val duration: Double? = null,
    val questions: List<StudyQuestionResponse> = emptyList()
)

@Serializable
data class TestAnswer(val questionId: String, val answer: Int)

/** totalTime: seconds spent on the test. */
@Serializable
data class TestSubmitRequest(val answers: List<TestAnswer>, val totalTime: Int)

/** A kept submission as the server scored it. */
@Serializable
data class TestResult(
    val testId: String? = null,
    val title: String? = null,
    val noOfQuestions: Int = 0,
    val correct: Int = 0,
    val wrong: Int = 0,
    val unanswered: Int = 0,
    val score: Double = 0.0,
    val totalMarks: Double = 0.0,
    val totalTime: Int = 0
)

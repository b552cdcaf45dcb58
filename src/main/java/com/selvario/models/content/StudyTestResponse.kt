package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A test as lists and the dashboard show it. Every field defaults to null; id reads "_id".
 */
@Serializable
data class StudyTestResponse(
    @SerialName("_id")
    val id: String? = null,
    val testId: String? = null,
    val title: String? = null,
    val topic: String? = null,
    val description: String? = null,
    val instruction: String? = null,
    val type: String? = null,
    val noOfQuestions: Int? = null,
    val duration: Int? = null,
    val isPaid: Boolean? = null,
    val isPurchased: Boolean? = null,
    val isStart: Boolean? = null,
    val submitted: Boolean? = null,
    val shouldAllowStudents: Boolean? = null,
    val submissionStatus: String? = null,
    val questionPdf: String? = null,
    val answerPdf: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val resultDate: String? = null,
    val access: TestAccess? = null
)

/**
 * Whether the student may open a test: a free test opens, a paid one only once it is bought
 * (null isPaid counts as free, as in the test lists).
 */
@Serializable
data class TestAccess(
    val isPaid: Boolean? = null,
    val isPurchased: Boolean? = null
) {
    fun canOpen(): Boolean = isPaid != true || isPurchased == true
}

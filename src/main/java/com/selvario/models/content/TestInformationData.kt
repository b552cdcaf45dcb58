package com.selvario.models.content

import com.selvario.home.ui.test.data.TestType
import kotlinx.serialization.Serializable

/**
 * What the test instruction screen receives, as one JSON string. The study lists fill the first
 * group of fields; the dashboard's live tests fill the second group and the subjective-test
 * fields. Every field defaults to null, so either JSON decodes.
 */
@Serializable
data class TestInformationData(
    val id: String? = null,
    val noOfQuestions: Int? = null,
    val isStart: Boolean? = null,
    val duration: String? = null,
    val topic: String? = null,
    val instruction: String? = null,
    val testPurchaseType: String? = null,
    // study lists
    val isPurchased: Boolean? = null,
    val isSubmitted: Boolean? = null,
    val description: String? = null,
    val titleName: String? = null,
    val title: String? = null,
    val packageId: String? = null,
    // live tests
    val isSelected: Boolean? = null,
    val isAttempted: Boolean? = null,
    val programDescription: String? = null,
    val testTopic: String? = null,
    val testName: String? = null,
    val programId: String? = null,
    val testType: TestType? = null,
    val submissionStatus: String? = null,
    val questionPdf: String? = null,
    val answerKeyPdf: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val resultDate: String? = null,
    val isFromDetail: Boolean? = null
)

package com.selvario.home.ui.test

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.home.TestInstruction
import com.selvario.home.ui.test.data.TestType
import com.selvario.models.content.TestInformationData
import kotlinx.serialization.json.Json

/** Where starting a test leads. */
enum class TestStart { PRACTICE, LIVE, SUBJECTIVE, SCORE }

/**
 * The test the instructions (route TestInstruction) or the subjective test (route SubjectiveTest)
 * show, decoded from the route's testInformationData.
 */
class TestInstructionViewModel(handle: SavedStateHandle) : ViewModel() {

    // TestInstruction and SubjectiveTest have the same one argument, so either decodes as TestInstruction.
    val testInformationData: String = handle.toRoute<TestInstruction>().testInformationData

    val testInformation: TestInformationData =
        Json { ignoreUnknownKeys = true }.decodeFromString(testInformationData)

    /** The study lists and the live-test cards name the same things differently. */
    val title = testInformation.title ?: testInformation.testName
    val topic = testInformation.topic ?: testInformation.testTopic

    /**
     * A submitted test opens its score; otherwise the test's type picks the screen: subjective, a
     * live test (one opened from a live-test card), or a chapter/practice test.
     */
    fun start(): TestStart = when {
        testInformation.isSubmitted == true || testInformation.isAttempted == true -> TestStart.SCORE
        testInformation.testType == TestType.SUBJECTIVE -> TestStart.SUBJECTIVE
        testInformation.isFromDetail == true -> TestStart.LIVE
        else -> TestStart.PRACTICE
    }
}

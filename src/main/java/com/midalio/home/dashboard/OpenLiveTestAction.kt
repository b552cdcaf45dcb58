/*
 * Click handler for a live test: when allowed, it packs the test's fields into
 * TestInformationData, serializes that to JSON with kotlinx.serialization and passes the string to
 * the instruction screen navigation.
 */
package com.midalio.home.dashboard

import androidx.compose.runtime.State
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.ui.test.data.TestType
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData
import kotlinx.serialization.json.Json

internal class OpenLiveTestAction(
	private val commonUiState: State<CommonUiState>,
	private val liveTest: StudyTestResponse,
	private val goTestInstructionScreen: (String) -> Unit
) : () -> Unit {
	override fun invoke() {
		// Does nothing while a Zoom request is loading, or unless shouldAllowStudents is exactly
		// true, so null also blocks.
		if (commonUiState.value.isZoomLoading ||
			liveTest.shouldAllowStudents != true
		) return

		// Missing counts, flags and strings become 0, false or empty; programId is always empty,
		// testPurchaseType is fixed to study, and only type "subjective" maps to SUBJECTIVE.
		val testInfo = TestInformationData(
			noOfQuestions = liveTest.noOfQuestions ?: 0,
			isSelected = liveTest.isPurchased ?: false,
			isStart = liveTest.isStart,
			duration = liveTest.duration.toString(),
			topic = liveTest.topic ?: "",
			id = liveTest.id ?: "",
			isAttempted = liveTest.submitted ?: false,
			testPurchaseType = "study",
			programDescription = liveTest.description ?: "",
			instruction = liveTest.instruction,
			testTopic = liveTest.topic,
			testName = liveTest.title ?: "",
			programId = "",
			testType = if (liveTest.type == "subjective") TestType.SUBJECTIVE else TestType.OTHER,
			submissionStatus = liveTest.submissionStatus,
			questionPdf = liveTest.questionPdf,
			answerKeyPdf = liveTest.answerPdf,
			startDate = liveTest.startDate,
			endDate = liveTest.endDate,
			resultDate = liveTest.resultDate,
			isFromDetail = true
		)
		val testJson = Json.encodeToString(testInfo)
		goTestInstructionScreen(testJson)
	}
}

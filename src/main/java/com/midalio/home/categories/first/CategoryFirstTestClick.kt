/*
 * Click handler for a study test that makes one of two moves. It can encode the test's details as
 * a TestInformationData JSON string and pass it to the instruction-screen callback. For a paid
 * test that is not yet bought, it instead asks the view model for the content's package id and
 * writes a new Triple into the shared purchase dialog state.
 */
package com.midalio.home.categories.first

import com.selvario.home.ui.categories.viewmodel.StudyContentViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData
import com.selvario.home.ui.test.data.TestType
import kotlinx.serialization.json.Json

class CategoryFirstTestClick(
    private val test: StudyTestResponse,
    private val viewModel: StudyContentViewModel,
    private val goTestInstructionScreen: (String) -> Unit,
    private val showPurchaseDialogueState: androidx.compose.runtime.MutableState<Triple<Boolean, String, String>>
) : (String) -> Unit {
    // Opens the test instructions when the test is free or already bought; otherwise asks for the purchase.
    override fun invoke(title: String) {
        // Only an explicit true counts as paid, so a null isPaid takes the free branch.
        if (test.isPaid == true) {
            // isPurchased must also be exactly true. A null value is treated as not bought and
            // leads to the purchase path.
            if (test.isPurchased == true) {
                // With a null id the let yields null, so this branch then neither navigates nor
                // raises the dialog.
                val testInformationData = test.id?.let {
                    // Missing fields fall back to 0, an empty string or false. Duration goes
                    // through toString(), and testType is always OTHER (a study test).
                    TestInformationData(
                        noOfQuestions = test.noOfQuestions ?: 0,
                        isPurchased = test.isPurchased == true,
                        isStart = test.isStart,
                        duration = test.duration.toString(),
                        topic = test.topic ?: "",
                        id = test.id ?: "",
                        isSubmitted = test.submitted ?: false,
                        testType = TestType.OTHER,
                        description = test.description ?: "",
                        instruction = test.instruction,
                        titleName = test.topic,
                        title = test.title ?: "",
                        packageId = ""
                    )
                }
                // The whole TestInformationData reaches the instruction screen as a single JSON
                // string argument.
                testInformationData?.let { data ->
                    goTestInstructionScreen(
                        Json.encodeToString(TestInformationData.serializer(), data)
                    )
                }
            } else {
                // The package id is requested before the dialog state changes, keyed by the test's
                // id and the content kind "test".
                viewModel.getContentPackageId(test.id!!, "test")
                // A fresh Triple replaces the old value: first is true, second is empty, and third
                // is "Test".
                showPurchaseDialogueState.value = Triple(
                    first = true,
                    second = "",
                    third = "Test"
                )

            }
        } else {
            // Free tests skip the purchase check entirely. A null id again means no navigation.
            test.id?.let {
                // This mapping matches the paid branch except for isPurchased, which here falls
                // back to false when null. For example, null isPurchased and null noOfQuestions
                // give false and 0.
                val testInformationData = TestInformationData(
                    noOfQuestions = test.noOfQuestions ?: 0,
                    isPurchased = test.isPurchased ?: false,
                    isStart = test.isStart,
                    duration = test.duration.toString(),
                    topic = test.topic ?: "",
                    id = test.id ?: "",
                    isSubmitted = test.submitted ?: false,
                    testType = TestType.OTHER,
                    description = test.description ?: "",
                    instruction = test.instruction,
                    titleName = test.topic,
                    title = test.title ?: "",
                    packageId = ""
                )
                goTestInstructionScreen(
                    Json.encodeToString(TestInformationData.serializer(), testInformationData)
                )
            }
        }
    }
}

/*
 * Loads the tests of the sub-course named by the TestList route and turns each test into the JSON
 * argument of the TestInstruction route. loadTests is the only fetch; init, hitOnRefresh and
 * autoTrigger all call it. Each Success or Error clears both isLoading and isRefreshing.
 * autoTrigger reloads when Trigger.shouldRefreshTests is set, which TestViewModel does after a
 * successful submission.
 */
package com.selvario.home.ui.testlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.TestList
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.test.data.TestType
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.content.TestInformationData
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** The tests of one sub-course (route TestList). */
class TestListViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Decoded once from the saved state; route.subCourseId is reused by every reload.
     */
    private val route: TestList = handle.toRoute()
    val courseName = route.courseName

    private val _tests = MutableStateFlow<List<StudyTestResponse>?>(null)
    val tests: StateFlow<List<StudyTestResponse>?> = _tests

    private val _commonUiState = MutableStateFlow(CommonUiState(isLoading = true))
    val commonUiState = _commonUiState.asStateFlow()

    init {
        loadTests()
    }

    /**
     * isRefreshing is raised before the fetch and lowered by both the Success and the Error
     * branch, so the refresh indicator stops on either outcome.
     */
    fun hitOnRefresh() {
        _commonUiState.update { it.copy(isRefreshing = true) }
        loadTests()
    }

    /** Reloads once after a test was submitted, so the list shows it as submitted. */
    fun autoTrigger() {
        // Clearing the flag before loading means a second call made while the reply is still
        // pending does not start another fetch.
        if (Trigger.shouldRefreshTests.value) {
            Trigger.shouldRefreshTests.value = false
            loadTests()
        }
    }

    private fun loadTests() {
        viewModelScope.launch(provideIoDispatcher()) {
            // Runs on the IO dispatcher. Loading is ignored because the screen's loading state
            // already comes from isLoading, set at construction, or from isRefreshing, set by
            // hitOnRefresh.
            repository.getTestList(route.subCourseId).collect {
                when (it) {
                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        // A null list in the answer becomes empty, so tests is null only before
                        // the first Success.
                        _tests.value = it.data?.data.orEmpty()
                        _commonUiState.update { state -> state.copy(isLoading = false, isRefreshing = false) }
                    }
                    is ResponseStatus.Error -> _commonUiState.update { state ->
                        state.copy(isLoading = false, isRefreshing = false, error = it.errorMessage)
                    }
                }
            }
        }
    }

    /** A paid test opens only once its package is bought; a null isPaid counts as free. */
    fun isLocked(test: StudyTestResponse) = test.isPaid == true && test.isPurchased != true

    /** The TestInstruction route's argument for a test of this list; a test listed as live opens as a live test. */
    fun testInformationData(test: StudyTestResponse): String = Json.encodeToString(
        TestInformationData(
            id = test.id,
            noOfQuestions = test.noOfQuestions ?: 0,
            isStart = test.isStart,
            duration = test.duration?.toString(),
            topic = test.topic,
            instruction = test.instruction,
            isPurchased = test.isPurchased,
            isSubmitted = test.submitted ?: false,
            description = test.description,
            title = test.title,
            packageId = test.packageId,
            testType = if (test.type == "subjective") TestType.SUBJECTIVE else TestType.OTHER,
            questionPdf = test.questionPdf,
            answerKeyPdf = test.answerPdf,
            isFromDetail = test.type == "live",
        )
    )

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

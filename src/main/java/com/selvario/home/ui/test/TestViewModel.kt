package com.selvario.home.ui.test

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.TestInformationData
import com.selvario.models.tests.StudyQuestionResponse
import com.selvario.models.tests.TestAnswer
import com.selvario.models.tests.TestResult
import com.selvario.models.tests.TestSubmitRequest
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlin.math.roundToInt

/**
 * A test being taken (routes ChapterTest and LiveChapterTest, which both carry testInformationData):
 * its questions one at a time, the chosen answers, and a timer from the test's duration in minutes.
 * The test is submitted by the user or when the time runs out; the server scores it.
 */
class TestViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    val testInformation: TestInformationData =
        Json { ignoreUnknownKeys = true }.decodeFromString(handle.get<String>("testInformationData").orEmpty())
    private val testId = testInformation.id.orEmpty()

    private val _questions = MutableStateFlow<List<StudyQuestionResponse>>(emptyList())
    val questions: StateFlow<List<StudyQuestionResponse>> = _questions

    private val _currentIndex = MutableStateFlow(0)
    val currentIndex: StateFlow<Int> = _currentIndex

    /** Question id → the chosen option's index. */
    private val _answers = MutableStateFlow<Map<String, Int>>(emptyMap())
    val answers: StateFlow<Map<String, Int>> = _answers

    private var durationSeconds = 0
    private val _remainingSeconds = MutableStateFlow(0)
    val remainingSeconds: StateFlow<Int> = _remainingSeconds

    /** The server's result once the test is submitted. */
    private val _result = MutableStateFlow<TestResult?>(null)
    val result: StateFlow<TestResult?> = _result

    private val _commonUiState = MutableStateFlow(CommonUiState(isLoading = true))
    val commonUiState = _commonUiState.asStateFlow()

    private var timer: Job? = null

    init {
        loadQuestions()
    }

    private fun loadQuestions() {
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getTestQuestions(testId).collect {
                when (it) {
                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        val paper = it.data?.data
                        val minutes = testInformation.duration?.toDoubleOrNull() ?: paper?.duration ?: 0.0
                        durationSeconds = (minutes * 60).roundToInt()
                        // The clock is set before the questions show, so it never shows 00:00 first.
                        _remainingSeconds.value = durationSeconds
                        _questions.value = paper?.questions.orEmpty()
                        _commonUiState.update { state -> state.copy(isLoading = false) }
                        if (durationSeconds > 0) startTimer()
                    }
                    is ResponseStatus.Error -> _commonUiState.update { state ->
                        state.copy(isLoading = false, error = it.errorMessage)
                    }
                }
            }
        }
    }

    private fun startTimer() {
        timer = viewModelScope.launch {
            while (_remainingSeconds.value > 0) {
                delay(1000)
                _remainingSeconds.update { it - 1 }
            }
            // Time is up: whatever was answered is submitted (a submission already under way stands).
            submit()
        }
    }

    /** Chooses an option for the current question; choosing the chosen one again leaves it unanswered. */
    fun selectAnswer(option: Int) {
        if (_result.value != null) return
        val question = _questions.value.getOrNull(_currentIndex.value) ?: return
        _answers.update { if (it[question.id] == option) it - question.id else it + (question.id to option) }
    }

    fun goToQuestion(index: Int) {
        if (index in _questions.value.indices) _currentIndex.value = index
    }

    fun next() = goToQuestion(_currentIndex.value + 1)

    fun previous() = goToQuestion(_currentIndex.value - 1)

    /** Sends the answers once, with the time spent; a failed submission can be sent again while the clock runs on. */
    fun submit() {
        if (_result.value != null || _commonUiState.value.isPrimaryButtonLoading) return
        _commonUiState.update { it.copy(isPrimaryButtonLoading = true) }
        val request = TestSubmitRequest(
            answers = _answers.value.map { (questionId, answer) -> TestAnswer(questionId, answer) },
            totalTime = durationSeconds - _remainingSeconds.value
        )
        viewModelScope.launch(provideIoDispatcher()) {
            repository.submitTest(testId, request).collect {
                when (it) {
                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        timer?.cancel()
                        _commonUiState.update { state -> state.copy(isPrimaryButtonLoading = false) }
                        _result.value = it.data?.data ?: TestResult(testId = testId)
                        Trigger.shouldRefreshTests.value = true
                    }
                    is ResponseStatus.Error -> _commonUiState.update { state ->
                        state.copy(isPrimaryButtonLoading = false, error = it.errorMessage)
                    }
                }
            }
        }
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

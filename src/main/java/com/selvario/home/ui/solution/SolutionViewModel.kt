package com.selvario.home.ui.solution

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.home.Explanation
import com.selvario.home.Solution
import com.selvario.models.tests.StudyQuestionResponse
import kotlinx.serialization.json.Json

/** One solved question (route Solution, its question as JSON). */
class SolutionViewModel(handle: SavedStateHandle) : ViewModel() {
    val question: StudyQuestionResponse =
        Json { ignoreUnknownKeys = true }.decodeFromString(handle.toRoute<Solution>().studyQuestionResponse)
}

/** A solution's explanation and its media (route Explanation). */
class ExplanationViewModel(handle: SavedStateHandle) : ViewModel() {
    val explanation: Explanation = handle.toRoute()
}

/*
 * Fetches every question of a submitted test, by the SolutionList route's testId, once at creation
 * on the IO dispatcher. Each question can be encoded back to JSON with solutionJson, the string
 * form that SolutionViewModel decodes from the Solution route.
 */
package com.selvario.home.ui.solutionlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.SolutionList
import com.selvario.home.repository.ContentRepository
import com.selvario.models.tests.StudyQuestionResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** Each question of a submitted test with the user's and the right answer (route SolutionList). */
class SolutionListViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    private val route: SolutionList = handle.toRoute()

    /**
     * Null until the first Success; a Success without data sets an empty list, so null still means
     * not loaded.
     */
    private val _solutions = MutableStateFlow<List<StudyQuestionResponse>?>(null)
    val solutions: StateFlow<List<StudyQuestionResponse>?> = _solutions

    /**
     * isLoading starts true and is only cleared, on Success or Error; the Loading status is
     * ignored.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState(isLoading = true))
    val commonUiState = _commonUiState.asStateFlow()

    init {
        viewModelScope.launch(provideIoDispatcher()) {
            // An Error leaves solutions null while loading ends, so null with isLoading false
            // marks a failed load.
            repository.getSolutions(route.testId).collect {
                when (it) {
                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        _solutions.value = it.data?.data.orEmpty()
                        _commonUiState.update { state -> state.copy(isLoading = false) }
                    }
                    is ResponseStatus.Error -> _commonUiState.update { state ->
                        state.copy(isLoading = false, error = it.errorMessage)
                    }
                }
            }
        }
    }

    /** The Solution route's argument for one question. */
    fun solutionJson(question: StudyQuestionResponse): String = Json.encodeToString(question)

    /**
     * Clears the message only; the list is untouched.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

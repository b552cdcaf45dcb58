/*
 * Fetches the scored result of one test, named by the TestScore route's testId, once at creation
 * on the IO dispatcher, and exposes the result and a CommonUiState.
 */
package com.selvario.home.ui.score

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.TestScore
import com.selvario.home.repository.ContentRepository
import com.selvario.models.tests.TestResult
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The kept result of a submitted test (route TestScore), as the server scored it. */
class TestScoreViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * The whole route is kept public, not only its testId.
     */
    val route: TestScore = handle.toRoute()

    private val _result = MutableStateFlow<TestResult?>(null)
    val result: StateFlow<TestResult?> = _result

    /**
     * isLoading starts true; the collector never sets it, and only clears it on Success or Error.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState(isLoading = true))
    val commonUiState = _commonUiState.asStateFlow()

    init {
        viewModelScope.launch(provideIoDispatcher()) {
            // Loading is ignored because the state already starts loading.
            repository.getTestResult(route.testId).collect {
                when (it) {
                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        // A Success without a body ends loading with result still null, so null
                        // here does not always mean still loading.
                        _result.value = it.data?.data
                        _commonUiState.update { state -> state.copy(isLoading = false) }
                    }
                    is ResponseStatus.Error -> _commonUiState.update { state ->
                        state.copy(isLoading = false, error = it.errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Clears the message only; result and isLoading are untouched.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

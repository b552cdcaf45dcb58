/*
 * Loads one package's analytics when the view model is created, if the Performance route carries a
 * package id, and exposes the result and a CommonUiState. Without an id no request is made.
 */
package com.selvario.home.ui.performance

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.Performance
import com.selvario.home.repository.ContentRepository
import com.selvario.models.home.HomeAnalytics
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A package's analytics from the server (route Performance). */
class PerformanceViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    private val packageId = handle.toRoute<Performance>().packageId

    private val _analytics = MutableStateFlow<HomeAnalytics?>(null)
    val analytics: StateFlow<HomeAnalytics?> = _analytics

    /**
     * With an id the screen opens loading; with a null id it opens idle, since no request would
     * ever clear the flag.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState(isLoading = packageId != null))
    val commonUiState = _commonUiState.asStateFlow()

    init {
        packageId?.let { id ->
            viewModelScope.launch(provideIoDispatcher()) {
                // Loading is ignored because isLoading is already true from construction.
                repository.getPerformance(id).collect {
                    when (it) {
                        is ResponseStatus.Loading -> {}
                        is ResponseStatus.Success -> {
                            // A Success without a body leaves analytics null while loading ends,
                            // the same as the no-id case.
                            _analytics.value = it.data?.data
                            _commonUiState.update { state -> state.copy(isLoading = false) }
                        }
                        is ResponseStatus.Error -> _commonUiState.update { state ->
                            state.copy(isLoading = false, error = it.errorMessage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the message only; analytics keep their last value.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

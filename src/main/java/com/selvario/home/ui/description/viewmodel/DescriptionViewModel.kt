/*
 * Loads one package's description from the store repository when created and again on
 * pull-to-refresh, writing the payload into packageDetails and the progress into a CommonUiState.
 * Every load runs the same collector, which ends all three loading flags on either Success or
 * Error.
 */
package com.selvario.home.ui.description.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.Description
import com.selvario.home.repository.StoreRepository
import com.selvario.models.home.Course
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The package named by the Description route: banner, instructors, modules, reviews and FAQ, and
 * whether the signed-in user has bought it.
 */
class DescriptionViewModel(
    private val repository: StoreRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    val packageId: String = handle.toRoute<Description>().packageId

    /**
     * isUiLoading starts true, so the first frame shows the full-screen spinner before the
     * repository's first status arrives.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState(isUiLoading = true))
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /** Null until the first Success. */
    private val _packageDetails = MutableStateFlow<Course?>(null)
    val packageDetails: StateFlow<Course?> = _packageDetails.asStateFlow()

    init {
        load()
    }

    /**
     * Only isRefreshing is set here; the load's Success or Error clears it.
     */
    fun hitOnRefresh() {
        _commonUiState.update { it.copy(isRefreshing = true) }
        load()
    }

    private fun load() {
        // Each call launches a new collection and nothing cancels a load still running, so two
        // loads may report into the same state.
        viewModelScope.launch {
            repository.getPackageDescription(packageId).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> _commonUiState.update { it.copy(isLoading = true) }

                    is ResponseStatus.Error -> _commonUiState.update {
                        it.copy(error = response.errorMessage, isLoading = false, isUiLoading = false, isRefreshing = false)
                    }

                    is ResponseStatus.Success -> {
                        // A Success without a body sets null, replacing the details from an
                        // earlier load.
                        _packageDetails.value = response.data?.data
                        _commonUiState.update { it.copy(isLoading = false, isUiLoading = false, isRefreshing = false) }
                    }
                }
            }
        }
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

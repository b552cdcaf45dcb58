/*
 * Loads the store list for the Packages tab and exposes it two ways: the full list, and only the
 * courses whose packages are non-empty. Every load path (init, autoTrigger, hitOnRefresh) goes
 * through hitStore. hitStore collects one repository flow and maps Loading, Error and Success onto
 * the shared CommonUiState flags. Expanded rows are kept by index in a snapshot map that Compose
 * reads.
 */
package com.selvario.home.ui.store.viewmodel

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.repository.ContentRepository
import com.selvario.home.repository.StoreRepository
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.home.SuggestedPackages
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Packages tab: every course that has packages, with them.
 */
class StoreViewModel(
    private val localStorage: SLocalStoreRepository,
    private val repository: StoreRepository,
    private val contentRepository: ContentRepository,
) : ViewModel() {

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /** Null until the first Success. */
    private val _courseWithPackages = MutableStateFlow<List<SuggestedPackages>?>(null)
    val courseWithPackages: StateFlow<List<SuggestedPackages>?> = _courseWithPackages.asStateFlow()

    /** The courses that have packages; empty means "No courses found". */
    private val _courses = MutableStateFlow<List<SuggestedPackages>?>(null)
    val courses: StateFlow<List<SuggestedPackages>?> = _courses.asStateFlow()

    /**
     * Starts from the value already in local storage, so the first read is not null when a number
     * is stored. Eagerly keeps it following the file's flow for the view model's lifetime.
     */
    val phoneNumber: StateFlow<String?> = localStorage.getData("phoneNumber")
        .stateIn(viewModelScope, SharingStarted.Eagerly, localStorage.getDataSync("phoneNumber"))

    val expandedStatesStore: SnapshotStateMap<Int, Boolean> = mutableStateMapOf()

    /**
     * A missing index counts as collapsed, so the first toggle of row 3 stores true and the second
     * stores false.
     */
    fun toggleExpandedState(index: Int) {
        expandedStatesStore[index] = expandedStatesStore[index]?.not() ?: true
    }

    init {
        // This load already runs, so a pending refresh request is cleared.
        Trigger.shouldRefreshStore.value = false
        // isUiLoading is raised only here, so only the first load shows the full-screen loading
        // state; a refresh uses isRefreshing instead.
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitStore()
    }

    /** Reloads once per request raised through Trigger.shouldRefreshStore. */
    fun autoTrigger() {
        if (Trigger.shouldRefreshStore.value) {
            Trigger.shouldRefreshStore.value = false
            hitStore()
        }
    }

    fun hitOnRefresh() {
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitStore()
    }

    private fun hitStore() {
        viewModelScope.launch {
            repository.getStore().collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> _commonUiState.update { it.copy(isLoading = true) }

                    is ResponseStatus.Error -> _commonUiState.update {
                        // Error clears all three loading flags but leaves both lists as they were,
                        // so a failed refresh keeps the last loaded courses on screen.
                        it.copy(error = response.errorMessage, isLoading = false, isUiLoading = false, isRefreshing = false)
                    }

                    is ResponseStatus.Success -> {
                        val list = response.data?.data
                        _courseWithPackages.value = list
                        // A course with null or empty packages is dropped, so a Success in which
                        // no course has packages leaves courses empty rather than null.
                        _courses.value = list?.filter { !it.packages.isNullOrEmpty() }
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

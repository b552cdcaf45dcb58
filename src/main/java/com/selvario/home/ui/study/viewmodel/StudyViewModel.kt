/*
 * Loads the study package list from the home repository and holds the screen's state: a shared
 * CommonUiState, the packages, a search term and per-index expanded flags. Every fetch goes
 * through hitMainThings to hitStudy, which collects the repository flow on the IO dispatcher and
 * writes each Loading, Error or Success emission to the state flows. A fetch starts in init, in
 * autoTrigger when the global Trigger.shouldRefreshStudy flag is set, and in hitOnRefresh, which
 * the R key also reaches. The flag is cleared before each fetch started from init or autoTrigger.
 */
package com.selvario.home.ui.study.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.repository.HomeRepository
import com.selvario.models.home.StudyListResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StudyViewModel(private val repository: HomeRepository) : ViewModel() {

    //--------------------------- UI State and Packages -----------------------------
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Null until the first success; a success with null data also leaves it null.
     */
    private val _packages = MutableStateFlow<List<StudyListResponse>?>(null)
    val packages =
        _packages.asStateFlow() // Packages as a state flow for observing changes

    // ---------------------------- Search Query---------------------------------------
    var searchTerm by mutableStateOf("")
        private set

    // ---------------------------- Expanded States  ----------------------------------
    private val _expandedStatesStudy = mutableStateMapOf<Int, Boolean>()
    /**
     * Keyed by list index; an index with no entry counts as collapsed.
     */
    val expandedStatesStudy: SnapshotStateMap<Int, Boolean> = _expandedStatesStudy

    fun toggleExpandedState(index: Int) {
        // A missing entry reads as null, so the first toggle sets true; after that each call flips
        // the stored value.
        _expandedStatesStudy[index] = _expandedStatesStudy[index]?.not() ?: true
    }

    // ----------------------------main Functions -------------------------------------

    init {
        // Clearing the flag here means an autoTrigger call right after creation does not fetch a
        // second time, because init already fetches.
        Trigger.shouldRefreshStudy.value = false
        _commonUiState.update { it.copy(isLoading = true) }
        hitMainThings()
    }

    fun autoTrigger() {
        // Does nothing unless the flag was set elsewhere; because it is cleared before fetching,
        // one set of the flag gives one reload.
        if (Trigger.shouldRefreshStudy.value) {
            Trigger.shouldRefreshStudy.value = false
            _commonUiState.update { it.copy(isLoading = true) }
            hitMainThings()
        }
    }

    fun hitOnRefresh() {
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    private fun hitMainThings() {
        hitStudy()
    }

    private fun hitStudy() {
        // MutableStateFlow.update is atomic, so the flows can be written from the IO dispatcher.
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getStudyList()
                .collect { response ->
                    when (response) {
                        is ResponseStatus.Loading -> {
                            _commonUiState.update { it.copy(isLoading = true) }
                        }

                        is ResponseStatus.Error -> {
                            // Leaves the packages as they were, so the last good list stays
                            // visible while the error shows.
                            _commonUiState.update { it.copy(error = response.errorMessage, isLoading = false, isRefreshing = false) }
                        }

                        is ResponseStatus.Success -> {
                            _packages.value = response.data
                            _commonUiState.update { it.copy(isLoading = false, isRefreshing = false) }
                        }
                    }
                }
        }
    }

    /** R (key down) refreshes the list, as pulling does. */
    fun onPreviewKeyEvent(event: KeyEvent): Boolean =
        if (event.type == KeyEventType.KeyDown && event.key == Key.R) {
            // Returning true consumes the key press; key-up events and other keys return false and
            // pass on.
            hitOnRefresh()
            true
        } else {
            false
        }

    // Error handling
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }


}

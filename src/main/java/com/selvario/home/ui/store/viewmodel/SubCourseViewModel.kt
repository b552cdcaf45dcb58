/*
 * Fetches the sub-course groups for one course from the store repository and publishes them, with
 * a shared loading, error and refresh state, as read-only StateFlows. load collects the repository
 * flow in viewModelScope and turns each Loading, Error or Success emission into an update of these
 * two flows. hitOnRefresh marks a refresh before delegating to load. clearError drops the error
 * message once the UI has shown it.
 */
package com.selvario.home.ui.store.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.StoreRepository
import com.selvario.models.store.SubCourseGroup
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubCourseViewModel(private val repository: StoreRepository) : ViewModel() {

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Null means nothing has been loaded yet, or a success arrived without a body; this is kept
     * apart from an empty list.
     */
    private val _subCourseGroups = MutableStateFlow<List<SubCourseGroup>?>(null)
    val subCourseGroups: StateFlow<List<SubCourseGroup>?> = _subCourseGroups.asStateFlow()


    /**
     * Error sets the message and clears loading and refreshing.
     */
    fun load(courseId: String) {
        viewModelScope.launch {
            repository.storeBySubCourse(courseId)
                .collect { response ->
                    when (response) {
                        is ResponseStatus.Loading -> {
                            // During a pull-to-refresh isRefreshing is already true, so this
                            // Loading sets isLoading to true but leaves isUiLoading false, keeping
                            // the full-screen loader hidden.
                            _commonUiState.update {
                                it.copy(
                                    isLoading = true,
                                    isUiLoading = !it.isRefreshing
                                )
                            }
                        }

                        is ResponseStatus.Error -> {
                            _commonUiState.update { it.copy(error = response.errorMessage, isLoading = false, isUiLoading = false, isRefreshing = false) }
                        }

                        is ResponseStatus.Success -> {
                            // Safe calls mean a success whose body or inner data is null sets the
                            // groups back to null.
                            _subCourseGroups.value = response.data?.data?.subCourses
                            _commonUiState.update { it.copy(isLoading = false, isUiLoading = false, isRefreshing = false) }
                        }
                    }
                }
        }
    }

    fun hitOnRefresh(courseId: String) {
        // This must happen before load so that the first Loading emission sees isRefreshing as
        // true.
        _commonUiState.update {
            it.copy(
                isRefreshing = true
            )
        }
        load(courseId)
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }

}

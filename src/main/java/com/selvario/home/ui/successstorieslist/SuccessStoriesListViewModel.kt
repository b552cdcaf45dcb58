/*
 * Reads the screen title from the SuccessStoriesList route and loads the success stories once, at
 * construction, through the shared load helper. That helper is given the CommonUiState flow to
 * update alongside the result.
 */
package com.selvario.home.ui.successstorieslist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.SuccessStoriesList
import com.selvario.home.repository.HomeRepository
import com.selvario.home.ui.content.load
import com.selvario.models.home.SuccessStoriesResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SuccessStoriesListViewModel(
    private val repository: HomeRepository,
    handle: SavedStateHandle
) : ViewModel() {
    val title: String = handle.toRoute<SuccessStoriesList>().title

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _successStories = MutableStateFlow<List<SuccessStoriesResponse>?>(null)
    val successStories: StateFlow<List<SuccessStoriesResponse>?> = _successStories.asStateFlow()

    init {
        // A null response or null data becomes an empty list, so null in successStories only means
        // nothing has been stored yet.
        viewModelScope.load(repository.getSuccessStories(), _commonUiState) { _successStories.value = it?.data.orEmpty() }
    }

    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

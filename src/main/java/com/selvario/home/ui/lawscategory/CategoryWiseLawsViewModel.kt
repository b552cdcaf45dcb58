/*
 * Loads the laws of one category, taken from the CategoryWiseLaws route, once at creation through
 * the shared load helper.
 */
package com.selvario.home.ui.lawscategory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.content.load
import com.selvario.models.content.CaseLawResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CategoryWiseLawsViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * The route is decoded once and kept for its category id; its title is exposed as it stands.
     */
    private val route: CategoryWiseLaws = handle.toRoute()
    val title: String = route.lawCategoryTitle

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Null until the Success; an answer without data becomes an empty list.
     */
    private val _laws = MutableStateFlow<List<CaseLawResponse>?>(null)
    val laws: StateFlow<List<CaseLawResponse>?> = _laws.asStateFlow()

    init {
        viewModelScope.load(repository.getCategoryWiseLaws(route.lawCategoryId), _commonUiState) { _laws.value = it?.data.orEmpty() }
    }

    /**
     * Clears only the message; the loaded list stays.
     */
    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

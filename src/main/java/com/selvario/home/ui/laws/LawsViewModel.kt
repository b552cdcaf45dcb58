/*
 * Fills the laws library screen at creation with two concurrent loads, categories and latest laws,
 * both run through the shared load helper into one CommonUiState.
 */
package com.selvario.home.ui.laws

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.content.load
import com.selvario.models.content.CaseLawResponse
import com.selvario.models.content.LawCategoryResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The laws library: its categories and the latest laws. */
class LawsViewModel(private val repository: ContentRepository) : ViewModel() {
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Null means not loaded yet; a Success without data gives an empty list, so the screen can
     * tell the two apart.
     */
    private val _lawCategories = MutableStateFlow<List<LawCategoryResponse>?>(null)
    val lawCategories: StateFlow<List<LawCategoryResponse>?> = _lawCategories.asStateFlow()

    private val _latestLaws = MutableStateFlow<List<CaseLawResponse>?>(null)
    val latestLaws: StateFlow<List<CaseLawResponse>?> = _latestLaws.asStateFlow()

    init {
        // Both calls share one isUiLoading flag, which follows whichever call reported last; their
        // order of arrival is not fixed.
        viewModelScope.load(repository.getLawCategories(), _commonUiState) { _lawCategories.value = it?.data.orEmpty() }
        viewModelScope.load(repository.getLatestLaws(), _commonUiState) { _latestLaws.value = it?.data.orEmpty() }
    }

    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

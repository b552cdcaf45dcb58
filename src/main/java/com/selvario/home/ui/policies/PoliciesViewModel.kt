/*
 * Fetches one policy, chosen by the Policies route's id, once at creation through the shared load
 * helper, and exposes it with a CommonUiState.
 */
package com.selvario.home.ui.policies

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.Policies
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.content.load
import com.selvario.models.content.PolicyResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** A policy by its id: 1 privacy policy, 2 terms and conditions, 3 contact. */
class PoliciesViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Null until loaded, and still null after a Success without data or after an Error.
     */
    private val _policy = MutableStateFlow<PolicyResponse?>(null)
    val policy: StateFlow<PolicyResponse?> = _policy.asStateFlow()

    init {
        // The route is decoded inline and the id is not kept, so nothing here can reload the same
        // policy.
        viewModelScope.load(repository.getPolicy(handle.toRoute<Policies>().id), _commonUiState) { _policy.value = it?.data }
    }

    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

/*
 * Fetches the user's transactions once, at construction, and exposes them with a CommonUiState
 * whose isLoading starts true. That way the loading view shows before the first emission.
 */
package com.selvario.home.ui.transaction.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.HomeRepository
import com.selvario.models.profile.Transaction
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TransactionListViewModel(private val repository: HomeRepository) : ViewModel() {

    private val _commonUiState = MutableStateFlow(CommonUiState(isLoading = true))
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /** Null until the first answer arrives. */
    private val _transactions = MutableStateFlow<List<Transaction>?>(null)
    val transactions: StateFlow<List<Transaction>?> = _transactions.asStateFlow()

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch(provideIoDispatcher()) {
            // Loading sets isLoading again, and both Error and Success clear it. An Error leaves
            // transactions null, so the screen can tell a failed first load from an empty list.
            repository.getTransactions().collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> _commonUiState.update { it.copy(isLoading = true) }
                    is ResponseStatus.Error -> _commonUiState.update { it.copy(error = response.errorMessage, isLoading = false) }
                    is ResponseStatus.Success -> {
                        // Null data from the server becomes an empty list, so a Success always
                        // leaves transactions non-null.
                        _transactions.value = response.data?.data.orEmpty()
                        _commonUiState.update { it.copy(isLoading = false) }
                    }
                }
            }
        }
    }

    /**
     * Clears only the error message; the loaded list and the loading flag are left untouched.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

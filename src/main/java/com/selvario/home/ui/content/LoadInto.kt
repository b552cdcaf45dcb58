/*
 * Turns one server call into screen state: the extension launches a coroutine in the receiving
 * scope on that scope's default dispatcher and maps each ResponseStatus onto the caller's
 * CommonUiState, handing the payload to the caller's callback.
 */
package com.selvario.home.ui.content

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Collects a server call: the spinner while it loads, the server's message on error, the data on success. */
internal fun <T> CoroutineScope.load(call: Flow<ResponseStatus<T>>, uiState: MutableStateFlow<CommonUiState>, onSuccess: (T?) -> Unit) = launch {
    call.collect { status ->
        when (status) {
            ResponseStatus.Loading -> uiState.update { it.copy(isUiLoading = true) }
            is ResponseStatus.Error -> uiState.update { it.copy(isUiLoading = false, error = status.errorMessage) }
            is ResponseStatus.Success -> {
                // The callback runs before the spinner flag clears, so the data is already set
                // when the screen stops showing loading.
                onSuccess(status.data)
                uiState.update { it.copy(isUiLoading = false) }
            }
        }
    }
}

/*
 * Drives the desktop login form: the typed code lives in Compose state, login sends it through the
 * auth repository, and the outcome lands in a CommonUiState and a one-way isLoggedIn flag.
 */
package com.selvario.home.ui.desktoplogin

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.auth.repository.AuthRepository
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Signs a desktop in as this user: the code is the data of the QR that the desktop's login screen shows. */
class DesktopLoginViewModel(private val authRepository: AuthRepository) : ViewModel() {

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _isLoggedIn = MutableStateFlow(false)
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * Compose state, so the text field recomposes on each change; only updateQrData writes it.
     */
    var qrData by mutableStateOf("")
        private set

    fun updateQrData(value: String) {
        qrData = value
    }

    fun login() {
        // A blank or whitespace-only code stops here with a message and no request; return hands
        // back update's Unit.
        if (qrData.isBlank()) return _commonUiState.update { it.copy(error = "Please enter the code shown on the desktop") }
        viewModelScope.launch {
            // Trimmed, so a pasted code such as " AB12 " reaches the server as "AB12".
            authRepository.desktopLogin(qrData.trim()).collect { status ->
                when (status) {
                    // A new attempt clears any error left from the previous one.
                    ResponseStatus.Loading -> _commonUiState.update { it.copy(isPrimaryButtonLoading = true, error = null) }
                    is ResponseStatus.Error -> _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = status.errorMessage) }
                    is ResponseStatus.Success -> {
                        _commonUiState.update { it.copy(isPrimaryButtonLoading = false) }
                        // Set only on Success and never reset here, so once true it stays true for
                        // this view model.
                        _isLoggedIn.value = true
                    }
                }
            }
        }
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

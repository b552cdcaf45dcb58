/*
 * Checks the new password against its confirmation and then posts it with the dial code, number
 * and OTP that the ChangePassword route carries. Errors and loading go through commonUiState, and
 * the screen reads responseEvent for the navigation event. The screen writes password and
 * confirmPassword directly, so changePassword uses whatever they hold when it is called.
 */
package com.selvario.auth.createpassword.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.auth.ChangePassword
import com.selvario.auth.repository.AuthRepository
import com.selvario.auth.request
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/** Sets a new password for the route's number with its reset OTP; NavigateUp once it is changed. */
class CreatePasswordViewModel(
    private val authRepository: AuthRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Decoded once from the saved state; dialCode, phoneNumber and otpCode are sent exactly as
     * given, with no checks here.
     */
    private val route = savedStateHandle.toRoute<ChangePassword>()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * BUFFERED lets the request block send without waiting for a collector; receiveAsFlow hands
     * each event to one collector only.
     */
    private val _responseEvent = Channel<CommonNavigationEvent>(Channel.BUFFERED)
    val responseEvent: Flow<CommonNavigationEvent> = _responseEvent.receiveAsFlow()

    var password by mutableStateOf("")
    var confirmPassword by mutableStateOf("")

    fun changePassword() {
        // The empty test comes first, so "" and "" gives the enter message, while "abc" and "abd"
        // gives the mismatch one; there is no length rule.
        val error = when {
            password.isEmpty() -> "Please enter a new password"
            password != confirmPassword -> "Passwords do not match"
            else -> null
        }
        // A validation error is stored and the function returns before any request is made.
        if (error != null) return _commonUiState.update { it.copy(error = error) }
        request(_commonUiState, authRepository.changePassword(route.dialCode, route.phoneNumber, route.otpCode, password)) {
            _responseEvent.send(CommonNavigationEvent.NavigateUp)
        }
    }

    /**
     * Only error is reset; every loading flag keeps its value.
     */
    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

/*
 * Collects a name, an optional email and a password for a number the OTP step has verified. It
 * posts them with the Register route's phone and otp and the fixed DIAL_CODE. If the response
 * carries data, that data is saved as the signed-in user, and NavigateUpDirect is sent in both
 * cases.
 */
package com.selvario.auth.register.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.auth.DIAL_CODE
import com.selvario.auth.Register
import com.selvario.auth.repository.AuthRepository
import com.selvario.auth.request
import com.selvario.auth.saveSignIn
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.auth.signup.RegisterRequest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/** Creates the account of the verified number of the route; NavigateUpDirect once signed in. */
class RegisterViewModel(
    private val authRepository: AuthRepository,
    private val localStorage: SLocalStoreRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * phone and otp come from the verify step through the route and are sent unchanged.
     */
    private val route = savedStateHandle.toRoute<Register>()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    private val _responseEvent = Channel<CommonNavigationEvent>(Channel.BUFFERED)
    val responseEvent: Flow<CommonNavigationEvent> = _responseEvent.receiveAsFlow()

    var name by mutableStateOf("")
    var email by mutableStateOf("")
    var password by mutableStateOf("")

    fun register() {
        // The name needs at least one non-space character, the password only needs to be
        // non-empty, and the email is never checked; a name of "  " fails, while a password of " "
        // passes.
        val error = when {
            name.isBlank() -> "Please enter your name"
            password.isEmpty() -> "Please enter a password"
            else -> null
        }
        if (error != null) return _commonUiState.update { it.copy(error = error) }
        // The name and email are trimmed, and an email of only spaces becomes null instead of an
        // empty string; the password is sent as typed.
        val body = RegisterRequest(DIAL_CODE, route.phone, route.otp, name.trim(), email.trim().ifEmpty { null }, password)
        request(_commonUiState, authRepository.register(body)) { response ->
            response?.data?.let { localStorage.saveSignIn(it) }
            // Sent even when the response has no data, so the screen can leave with nothing saved.
            _responseEvent.send(CommonNavigationEvent.NavigateUpDirect)
        }
    }

    /**
     * Only error is reset; every loading flag keeps its value.
     */
    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

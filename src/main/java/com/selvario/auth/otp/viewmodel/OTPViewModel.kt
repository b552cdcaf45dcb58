/*
 * Holds the OTP typed on the verify screen, requires six digits, and posts it with the OTPVerify
 * route's number. The response and route.isForgotPassword together choose the event: a token
 * outside the forgot-password path is saved and leads to NavigateUpDirect, and every other outcome
 * leads to NavigateUp. State and events reach the screen the same way as in the other auth view
 * models.
 */
package com.selvario.auth.otp.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import com.selvario.auth.OTPVerify
import com.selvario.auth.repository.AuthRepository
import com.selvario.auth.request
import com.selvario.auth.saveSignIn
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.localstorage.SLocalStoreRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Checks the OTP sent to the route's number. NavigateUp: the number is verified (a new number goes
 * on to register, a forgotten password to a new one); NavigateUpDirect: a registered number is signed in.
 */
class OTPViewModel(
    private val authRepository: AuthRepository,
    private val localStorage: SLocalStoreRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Public and decoded once from the saved state.
     */
    val route = savedStateHandle.toRoute<OTPVerify>()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    private val _responseEvent = Channel<CommonNavigationEvent>(Channel.BUFFERED)
    val responseEvent: Flow<CommonNavigationEvent> = _responseEvent.receiveAsFlow()

    var otp by mutableStateOf("")
        private set

    fun updateOtp(value: String) {
        // Non-digits are dropped before the cut, so pasting "12-34 56x7" gives "123456".
        otp = value.filter { it.isDigit() }.take(6)
    }

    fun verify() {
        // Only a short code can fail here, because otp is set only through updateOtp, which caps
        // it at six digits; no request is made.
        if (otp.length != 6) return _commonUiState.update { it.copy(error = "Please enter the 6-digit OTP") }
        request(_commonUiState, authRepository.verifyOtp(route.phoneNumber, otp)) { response ->
            val user = response?.data
            // Both conditions must hold: with isForgotPassword false and a token present, the user
            // is saved and sent home; on the forgot-password path, or with no token (a new
            // number), the flow goes on with NavigateUp.
            if (!route.isForgotPassword && user?.token != null) {
                localStorage.saveSignIn(user)
                _responseEvent.send(CommonNavigationEvent.NavigateUpDirect)
            } else {
                _responseEvent.send(CommonNavigationEvent.NavigateUp)
            }
        }
    }

    /**
     * Only error is reset; every loading flag keeps its value.
     */
    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

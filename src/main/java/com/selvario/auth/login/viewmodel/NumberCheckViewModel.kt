/*
 * Backs the phone-number screens. onEvent stores the typed number and password and starts one of
 * three calls, each behind the shared number check. Results reach the screen as commonUiState
 * flags and errors, and as events on responseEvent. loginFromQR is a separate path that runs only
 * while collected: it fetches a login code, exposes it in qrData, then polls until the code is
 * confirmed and emits the sign-in.
 */
package com.selvario.auth.login.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.phoneNumberError
import com.selvario.auth.repository.AuthRepository
import com.selvario.auth.request
import com.selvario.auth.saveSignIn
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.ResponseWrapper
import com.selvario.models.auth.login.LoginResponse
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.jsonPrimitive

/**
 * The number screens: sign-up / OTP login (NavigateUp once the OTP is sent), password login
 * (NavigateUpDirect once signed in) and forgot password (NavigateUp once the reset OTP is sent).
 */
class NumberCheckViewModel(
    private val authRepository: AuthRepository,
    private val localStorage: SLocalStoreRepository,
) : ViewModel() {

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    private val _responseEvent = Channel<CommonNavigationEvent>(Channel.BUFFERED)
    val responseEvent: Flow<CommonNavigationEvent> = _responseEvent.receiveAsFlow()

    /**
     * Null until a qrSession succeeds; a later failure does not clear it, so the last code stays.
     */
    var qrData by mutableStateOf<String?>(null)
        private set

    /**
     * While the login screen watches it: a fresh login code in qrData (isQrLoading meanwhile), then
     * the server is asked until a signed-in user confirms that code, and this carries the sign-in.
     */
    val loginFromQR: StateFlow<ResponseWrapper<LoginResponse>?>? = flow {
        // collect runs qrSession to its end before any polling starts; isQrLoading is true only
        // while the latest status is Loading.
        authRepository.qrSession().collect { status ->
            if (status is ResponseStatus.Success) qrData = status.data?.data?.get("qrData")?.jsonPrimitive?.content
            // An error does not stop the collection, but with no code stored the flow then ends at
            // the next step.
            if (status is ResponseStatus.Error) showError(status.errorMessage)
            _commonUiState.update { it.copy(isQrLoading = status == ResponseStatus.Loading) }
        }
        // With no code, the flow ends without emitting, so the StateFlow stays null.
        val code = qrData ?: return@flow
        while (true) {
            // Each turn makes a fresh request, and first skips Loading to wait for that request's
            // final status.
            when (val status = authRepository.qrSessionLogin(code).first { it != ResponseStatus.Loading }) {
                is ResponseStatus.Success -> status.data?.data?.let { return@flow emit(status.data) }
                is ResponseStatus.Error -> return@flow showError(status.errorMessage)
                ResponseStatus.Loading -> {}
            }
            // A Success without data means the code is not confirmed yet, so the loop waits 2 s
            // and asks again; it ends only on data or an error, or when WhileSubscribed cancels it
            // once the last subscriber leaves.
            delay(2_000)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    var phoneNumber by mutableStateOf("")
        private set
    var password by mutableStateOf("")
        private set

    /**
     * The Update events only store text; each Hit event checks the number first.
     */
    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.UpdatePhoneNumber -> phoneNumber = event.phoneNumber
            is LoginEvent.UpdatePassword -> password = event.password
            LoginEvent.HitRegister -> ifNumberValid {
                // The block passed to request sends NavigateUp for the screen to act on.
                request(_commonUiState, authRepository.sendOtp(phoneNumber)) { _responseEvent.send(CommonNavigationEvent.NavigateUp) }
            }
            LoginEvent.HitForgotPassword -> ifNumberValid {
                request(_commonUiState, authRepository.forgotPassword(phoneNumber)) { _responseEvent.send(CommonNavigationEvent.NavigateUp) }
            }
            LoginEvent.HitLogin -> ifNumberValid {
                // The password is checked only after the number passes, so an invalid number's
                // message is the one shown.
                if (password.isEmpty()) return@ifNumberValid showError("Please enter your password")
                // The login response, when present, goes to setLoginPreference, which stores it
                // and sends the navigation event.
                request(_commonUiState, authRepository.login(phoneNumber, password)) { it?.let(::setLoginPreference) }
            }
        }
    }

    /**
     * showError returns Unit, which is never null, so block runs only when phoneNumberError gives
     * null.
     */
    private fun ifNumberValid(block: () -> Unit) = phoneNumberError(phoneNumber)?.let(::showError) ?: block()

    private fun showError(message: String) = _commonUiState.update { it.copy(error = message) }

    fun clearError() = _commonUiState.update { it.copy(error = null) }

    /** Keeps the signed-in user and opens home. */
    fun setLoginPreference(response: ResponseWrapper<LoginResponse>) {
        // A response without data saves nothing, but NavigateUpDirect is still sent.
        response.data?.let { localStorage.saveSignIn(it) }
        // Launched because send suspends and this is a plain function; viewModelScope ties the
        // send to this ViewModel's life.
        viewModelScope.launch { _responseEvent.send(CommonNavigationEvent.NavigateUpDirect) }
    }
}

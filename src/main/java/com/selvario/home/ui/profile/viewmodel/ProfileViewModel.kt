/*
 * Shows the stored profile and ends the session on request. Four fields mirror local storage,
 * while sign-out and account deletion share one collector that sets a per-button loading flag,
 * clears stored preferences on success or on a 401, and then sends a single NavigateUp through a
 * channel.
 */
package com.selvario.home.ui.profile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.auth.repository.AuthRepository
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.constant.PrefAction
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.ResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement

/** The signed-in user from storage; sign-out and account deletion end the session, then NavigateUp leaves for the sign-in screens. */
class ProfileViewModel(
    private val localStorage: SLocalStoreRepository,
    private val authRepository: AuthRepository,
    private val prefAction: PrefAction,
) : ViewModel() {

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    val profilePicture = stored("imageUri")
    val fullName = stored("name")
    val email = stored("email")
    val phoneNumber = stored("phoneNumber")

    /**
     * Buffered, so send suspends only once the buffer is full; receiveAsFlow hands each event to a
     * single collector, once.
     */
    private val _responseEvent = Channel<CommonNavigationEvent>(Channel.BUFFERED)
    val responseEvent: Flow<CommonNavigationEvent> = _responseEvent.receiveAsFlow()

    /**
     * Eagerly starts collecting at once, and the synchronous read is the initial value, so each
     * field holds the stored string before the first emission instead of null.
     */
    private fun stored(key: String): StateFlow<String?> =
        localStorage.getData(key).stateIn(viewModelScope, SharingStarted.Eagerly, localStorage.getDataSync(key))

    /**
     * The loading lambda picks the button: sign-out toggles isPrimaryButtonLoading and deletion
     * toggles isDeleteAccountButtonLoading, each switched on at Loading and off at the end.
     */
    fun signOut() = endSession(authRepository.signOut()) { copy(isPrimaryButtonLoading = it) }

    fun hitDeleteAccount() = endSession(authRepository.deleteAccount()) { copy(isDeleteAccountButtonLoading = it) }

    /** A 401 means the server has no session left (and the client has already forgotten it). */
    private fun endSession(flow: Flow<ResponseStatus<ResponseWrapper<JsonElement>>>, loading: CommonUiState.(Boolean) -> CommonUiState) {
        viewModelScope.launch {
            flow.collect { status ->
                when (status) {
                    ResponseStatus.Loading -> _commonUiState.update { it.loading(true) }
                    is ResponseStatus.Error -> {
                        // A 401 shows no message, since takeIf yields null; any other code, such
                        // as 500, shows the server's message and keeps the session.
                        _commonUiState.update { it.loading(false).copy(error = status.errorMessage.takeIf { status.statusCode != 401 }) }
                        if (status.statusCode == 401) signedOut()
                    }
                    is ResponseStatus.Success -> {
                        _commonUiState.update { it.loading(false) }
                        signedOut()
                    }
                }
            }
        }
    }

    private suspend fun signedOut() {
        // Preferences are cleared before the event is sent, so the session is gone by the time the
        // screen navigates.
        prefAction.signOutPreferences()
        _responseEvent.send(CommonNavigationEvent.NavigateUp)
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

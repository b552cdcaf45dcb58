package com.selvario.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.auth.login.LoginResponse
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The numbers are Nepali: the fields show "(+977)". */
const val DIAL_CODE = "977"

/** Keeps the signed-in user, token last, so that the next start goes straight home. */
fun SLocalStoreRepository.saveSignIn(user: LoginResponse) {
    saveData("name", user.name.orEmpty())
    saveData("phoneNumber", user.phoneNumber.orEmpty())
    saveData("email", user.email.orEmpty())
    saveData("imageUri", user.image.orEmpty())
    saveData("studentId", user.studentId.orEmpty())
    saveData("userId", user._id.orEmpty())
    saveData("token", user.token.orEmpty())
}

/** Runs a request: the primary button spins meanwhile, an error goes to the toast, a success to [onSuccess]. */
fun <T> ViewModel.request(uiState: MutableStateFlow<CommonUiState>, flow: Flow<ResponseStatus<T>>, onSuccess: suspend (T?) -> Unit) {
    viewModelScope.launch {
        flow.collect { status ->
            when (status) {
                ResponseStatus.Loading -> uiState.update { it.copy(isPrimaryButtonLoading = true, error = null) }
                is ResponseStatus.Success -> {
                    uiState.update { it.copy(isPrimaryButtonLoading = false) }
                    onSuccess(status.data)
                }
                is ResponseStatus.Error -> uiState.update { it.copy(isPrimaryButtonLoading = false, error = status.errorMessage) }
            }
        }
    }
}

/** Refuses an empty or malformed number with a message for the toast; null when it is fine. */
fun phoneNumberError(phoneNumber: String): String? = when {
    phoneNumber.isBlank() -> "Please enter your phone number"
    !Regex("\\d{10}").matches(phoneNumber) -> "Please enter a valid 10-digit phone number"
    else -> null
}

package com.selvario.home.ui.payment.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.SelectPayment
import com.selvario.home.repository.StoreRepository
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Pays for the package named by the SelectPayment route. The server decides: a free package is
 * granted, any other purchase is bought only once the payment gateway reports it paid.
 */
class SelectPaymentViewModel(
    private val repository: StoreRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    val payment: SelectPayment = handle.toRoute<SelectPayment>()

    /** The store passes "freee" instead of an image, and a price of 0, for a free package. */
    val isFree: Boolean = payment.description == "freee" || payment.tempPrice.toDoubleOrNull() == 0.0

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /** Null until the server answers: true when the package is now bought, false when not paid. */
    private val _paymentResult = MutableStateFlow<Boolean?>(null)
    val paymentResult: StateFlow<Boolean?> = _paymentResult.asStateFlow()

    fun pay() {
        viewModelScope.launch {
            repository.purchasePackage(payment.idBuy).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> _commonUiState.update { it.copy(isPrimaryButtonLoading = true) }

                    is ResponseStatus.Error -> _commonUiState.update {
                        it.copy(error = response.errorMessage, isPrimaryButtonLoading = false)
                    }

                    is ResponseStatus.Success -> {
                        val bought = response.data?.data?.status in setOf("paid", "free")
                        if (bought) {
                            // The Study room and the store show the package as bought from now on.
                            Trigger.shouldRefreshStudy.value = true
                            Trigger.shouldRefreshStore.value = true
                        }
                        _commonUiState.update {
                            it.copy(isPrimaryButtonLoading = false, error = if (bought) null else "Payment not completed. The package stays locked.")
                        }
                        _paymentResult.value = bought
                    }
                }
            }
        }
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

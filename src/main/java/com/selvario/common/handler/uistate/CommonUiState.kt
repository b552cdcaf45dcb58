/*
 * Screen state shared by the view models: a separate flag for each kind of spinner, plus the error
 * message that clearError resets.
 */
package com.selvario.common.handler.uistate

data class CommonUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isInitialLoad: Boolean = false,
    val isUiLoading: Boolean = false,
    val isZoomLoading: Boolean = false,
    val isPrimaryButtonLoading: Boolean = false,
    val isQrLoading: Boolean = false,
    val isDeleteAccountButtonLoading: Boolean = false,
    val error: String? = null,
    val generalErrorMessage: String? = null,
)

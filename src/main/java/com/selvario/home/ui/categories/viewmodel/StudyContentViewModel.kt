package com.selvario.home.ui.categories.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.repository.ContentRepository
import com.selvario.models.ResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the category screens' view models share: loading state, errors and the purchase dialog's package. */
abstract class StudyContentViewModel(private val repository: ContentRepository) : ViewModel() {
    private val _commonUiState = MutableStateFlow(CommonUiState(isLoading = true))
    val commonUiState = _commonUiState.asStateFlow()

    /** The package that sells the locked content last tapped; the purchase dialog's Buy opens it. */
    private val _contentPackageId = MutableStateFlow<String?>(null)
    val contentPackageId = _contentPackageId.asStateFlow()

    protected abstract fun load()

    fun hitOnRefresh() {
        _commonUiState.update { it.copy(isRefreshing = true) }
        load()
    }

    /** Reloads once after a test was submitted, so the test cards show it as submitted. */
    fun autoTrigger() {
        if (Trigger.shouldRefreshTests.value) {
            Trigger.shouldRefreshTests.value = false
            load()
        }
    }

    protected fun <T> load(request: Flow<ResponseStatus<ResponseWrapper<T>>>, onData: (T?) -> Unit) {
        viewModelScope.launch(provideIoDispatcher()) {
            request.collect { result ->
                when (result) {
                    ResponseStatus.Loading -> {}
                    is ResponseStatus.Error -> _commonUiState.update {
                        it.copy(isLoading = false, isRefreshing = false, error = result.errorMessage)
                    }
                    is ResponseStatus.Success -> {
                        onData(result.data?.data)
                        _commonUiState.update { it.copy(isLoading = false, isRefreshing = false) }
                    }
                }
            }
        }
    }

    /** Asks the server which package sells a locked content (type "video", "note" or "test"). */
    fun getContentPackageId(contentId: String, type: String) {
        _contentPackageId.value = null
        viewModelScope.launch(provideIoDispatcher()) {
            repository.getContentPackageId(contentId, type).collect { result ->
                when (result) {
                    ResponseStatus.Loading -> {}
                    is ResponseStatus.Error -> _commonUiState.update { it.copy(error = result.errorMessage) }
                    is ResponseStatus.Success -> _contentPackageId.value = result.data?.data
                }
            }
        }
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}

/*
 * Fetches the route's PDF bytes through the shared load helper, then renders every page to a
 * Compose ImageBitmap on the IO dispatcher. Two flags mark the phases: the helper's isUiLoading
 * covers the download and isLoading covers the rendering.
 */
package com.selvario.home.ui.pdf

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.PDF
import com.selvario.home.repository.ContentRepository
import com.selvario.home.ui.content.load
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Fetches the route's PDF and draws its pages. */
class PDFViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {
    private val route: PDF = handle.toRoute()
    val pdfName: String = route.pdfName

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Null until rendering succeeds; after a failure it stays null and the error is set instead.
     */
    private val _pages = MutableStateFlow<List<ImageBitmap>?>(null)
    val pages: StateFlow<List<ImageBitmap>?> = _pages.asStateFlow()

    init {
        viewModelScope.load(repository.getFile(route.pdfUrl), _commonUiState) { bytes ->
            _commonUiState.update { it.copy(isLoading = true) }
            // Rendering runs in its own coroutine, so the helper clears isUiLoading right away
            // while isLoading stays on until the pages are ready or rendering fails.
            viewModelScope.launch(provideIoDispatcher()) {
                // Null bytes become an empty array; any exception from parsing or drawing lands in
                // onFailure.
                runCatching { renderPdfPages(bytes ?: ByteArray(0)).map { it.toComposeImageBitmap() } }
                    .onSuccess { _pages.value = it }
                    .onFailure { _commonUiState.update { it.copy(error = "This PDF cannot be opened.") } }
                _commonUiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun clearError() = _commonUiState.update { it.copy(error = null) }
}

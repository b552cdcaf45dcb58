/*
 * Displays the pages from PDFViewModel's pages flow as images in a lazy column, with pdfName as
 * the title. Until pages holds a list, the column is empty. The title bar shows loading while
 * either isUiLoading or isLoading is set. Errors are toasted once and cleared. A desktop scrollbar
 * shares listState with the column so it tracks the same position.
 */
package com.midalio.home.pdf

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.pdf.PDFViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The route's PDF, page under page, with its name in the title bar. */
@Composable
fun PDFScreen(
    viewModel: PDFViewModel = koinViewModel(),
    onBackButtonClick: () -> Unit,
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val pages by viewModel.pages.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    // Either loading flag alone is enough to show the title bar's loading state.
    STitleBar(title = viewModel.pdfName, onBackClick = onBackButtonClick, isLoading = uiState.isUiLoading || uiState.isLoading) {
        Box(Modifier.fillMaxSize()) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Pages are numbered from 1 for accessibility, so index 0 is described as "Page
                // 1". Each page fills the width up to 760 dp, and FillWidth scales its height to
                // keep the page's aspect ratio.
                itemsIndexed(pages.orEmpty()) { index, page ->
                    Image(bitmap = page, contentDescription = "Page ${index + 1}", modifier = Modifier.widthIn(max = 760.dp).fillMaxWidth(), contentScale = ContentScale.FillWidth)
                }
            }
            setDesktopScrollbar(listState, Modifier.align(Alignment.CenterEnd))
        }
    }
}

/*
 * Lists the laws of one category from CategoryWiseLawsViewModel. The title bar text is
 * viewModel.title, the cards come from the laws flow, and each CaseLawCard opens its PDF through
 * onPdf. commonUiState drives the bar's loading state via isUiLoading and supplies errors, which
 * are toasted once and cleared.
 */
package com.midalio.home.lawscategory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.topic.CaseLawCard
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.lawscategory.CategoryWiseLawsViewModel
import org.koin.compose.viewmodel.koinViewModel

/** The laws of one category; each opens its PDF. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CategoryWiseLawsScreen(
    viewModel: CategoryWiseLawsViewModel = koinViewModel(),
    onPdf: (String, String) -> Unit,
    onBack: () -> Unit,
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val laws by viewModel.laws.collectAsStateWithLifecycle()
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    STitleBar(title = viewModel.title, onBackClick = onBack, isLoading = uiState.isUiLoading) {
        // Because FlowRow carries verticalScroll, the whole wrapped set scrolls as one. Every card
        // is composed at once, with no lazy loading.
        FlowRow(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A null laws list draws an empty scrollable area.
            laws.orEmpty().forEach { CaseLawCard(caseLaw = it, goPDFScreen = onPdf) }
        }
    }
}

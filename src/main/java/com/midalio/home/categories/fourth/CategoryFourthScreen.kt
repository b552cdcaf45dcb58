/*
 * Lists one chapter's videos, notes and tests in a single column, with the rows built by the
 * shared contentItems helper from CategoriesFourthViewModel's contents. contentItems receives the
 * navigation callbacks and a triple whose first element shows the purchase dialog and whose third
 * names the content kind. While that flag is true, PurchasePackageDialog is shown with the view
 * model's contentPackageId. autoTrigger runs again whenever Trigger.shouldRefreshTests changes,
 * and the title comes from the route's chapter name.
 */
package com.midalio.home.categories.fourth

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.categories.PurchasePackageDialog
import com.midalio.home.categories.contentItems
import com.selvario.common.triggerer.Trigger
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.categories.fourth.viewmodel.CategoriesFourthViewModel
import org.koin.compose.viewmodel.koinViewModel

/** A chapter's videos, notes and tests (route CategoryFourth). */
@Composable
fun CategoryFourthScreen(
    viewModel: CategoriesFourthViewModel = koinViewModel(),
    onPdfClick: (pdfName: String, pdfUrl: String) -> Unit = { _, _ -> },
    onMockTest: (testJson: String) -> Unit = {},
    navigateToDescription: (packageId: String) -> Unit = {},
    navigateToVideos: (id: String, videoJson: String) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val contents by viewModel.contents.collectAsStateWithLifecycle()
    val contentPackageId by viewModel.contentPackageId.collectAsStateWithLifecycle()
    val purchaseDialogState = remember { mutableStateOf(Triple(false, "", "")) }
    LaunchedEffect(Trigger.shouldRefreshTests.value) { viewModel.autoTrigger() }

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(title = viewModel.route.chapterName, isLoading = uiState.isLoading, onBackClick = onBack) {
        LazyColumn(contentPadding = PaddingValues(16.dp)) {
            contentItems(
                contents?.videos.orEmpty(), contents?.notes.orEmpty(), contents?.tests.orEmpty(), viewModel,
                navigateToVideos, onPdfClick, onMockTest, purchaseDialogState
            )
            // listOfNotNull drops missing lists, so while contents is still null the list is empty
            // and all returns true. Once loading ends with nothing loaded, the message still
            // shows.
            if (!uiState.isLoading && listOfNotNull(contents?.videos, contents?.notes, contents?.tests).all { it.isEmpty() }) {
                item { STextView(text = "No content found", modifier = Modifier.padding(16.dp)) }
            }
        }
    }

    // Dismiss resets the triple; Buy stays disabled while contentPackageId is null.
    if (purchaseDialogState.value.first) {
        PurchasePackageDialog(
            kind = purchaseDialogState.value.third.lowercase(),
            packageId = contentPackageId,
            onBuy = navigateToDescription,
            onDismiss = { purchaseDialogState.value = Triple(false, "", "") }
        )
    }
}

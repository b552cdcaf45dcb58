/*
 * Shows three tabs, Videos, Notes and Tests, over the chapter list of whichever view model the
 * selected tab picks. Ui state, chapters and the package id are collected from that one view model
 * only, so switching tabs swaps the data source. Each chapter adds a title item followed by its
 * rows from contentItems, and an optional header lambda lets the caller place its own items above
 * every tab's list. A purchase dialog is driven by the same shown/kind triple as the
 * single-chapter screen.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.categories.PurchasePackageDialog
import com.midalio.home.categories.contentItems
import com.selvario.components.text.STextView
import com.selvario.components.toast.SToast
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel

/** Tabs Videos / Notes / Tests, each listing the chapters with their items of that kind. */
@Composable
fun ChaptersContent(
    videosViewModel: ChapterWithVideosViewModel,
    notesViewModel: ChaptersWithNotesViewModel,
    testsViewModel: ChapterWithTestViewModel,
    onPdfClick: (String, String) -> Unit,
    onTestClick: (String) -> Unit,
    onDescriptionClick: (String) -> Unit,
    onVideoClick: (String, String) -> Unit,
    header: LazyListScope.() -> Unit = {},
) {
    // rememberSaveable keeps the chosen tab across configuration changes; 0 is Videos.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // The index order must match the tab titles below: 0 videos, 1 notes, 2 tests. Changing the
    // tab changes which flows the next three lines collect.
    val viewModel = listOf(videosViewModel, notesViewModel, testsViewModel)[tab]
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val chapters by viewModel.chapters.collectAsStateWithLifecycle()
    val contentPackageId by viewModel.contentPackageId.collectAsStateWithLifecycle()
    val purchaseDialogState = remember { mutableStateOf(Triple(false, "", "")) }

    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    Column {
        PrimaryTabRow(selectedTabIndex = tab) {
            listOf("Videos", "Notes", "Tests").forEachIndexed { index, title ->
                Tab(selected = tab == index, onClick = { tab = index }, text = { STextView(text = title) })
            }
        }
        LazyColumn(contentPadding = PaddingValues(16.dp)) {
            // Header items come first, so the caller's items head every tab.
            header()
            // A chapter's title is added even when all three of its lists are empty.
            chapters.orEmpty().forEach { chapter ->
                item {
                    STextView(
                        text = chapter.chapterName.orEmpty(),
                        modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                contentItems(
                    chapter.videos.orEmpty(), chapter.notes.orEmpty(), chapter.tests.orEmpty(), viewModel,
                    onVideoClick, onPdfClick, onTestClick, purchaseDialogState
                )
            }
            // isNullOrEmpty covers chapters not yet loaded (null) as well as an empty result; any
            // header items still show above the message.
            if (!uiState.isLoading && chapters.isNullOrEmpty()) {
                item { STextView(text = "No Chapters Found", modifier = Modifier.padding(16.dp)) }
            }
        }
    }

    if (purchaseDialogState.value.first) {
        PurchasePackageDialog(
            kind = purchaseDialogState.value.third.lowercase(),
            packageId = contentPackageId,
            onBuy = onDescriptionClick,
            onDismiss = { purchaseDialogState.value = Triple(false, "", "") }
        )
    }
}

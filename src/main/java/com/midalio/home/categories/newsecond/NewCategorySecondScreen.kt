/*
 * Puts ChaptersContent under a title bar with no header items, for the three chapter view models
 * injected by Koin. The title comes from the tests view model's pageTitle.
 */
package com.midalio.home.categories.newsecond

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.selvario.common.triggerer.Trigger
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import org.koin.compose.viewmodel.koinViewModel

/** A sub-course's (or package's) chapters with their videos, notes and tests (route NewCategorySecond). */
@Composable
fun NewCategorySecondScreen(
    videosViewModel: ChapterWithVideosViewModel = koinViewModel(),
    notesViewModel: ChaptersWithNotesViewModel = koinViewModel(),
    testsViewModel: ChapterWithTestViewModel = koinViewModel(),
    onPdfClick: (pdfName: String, pdfUrl: String) -> Unit = { _, _ -> },
    onTestClick: (testJson: String) -> Unit = {},
    onDescriptionClick: (packageId: String) -> Unit = {},
    onVideoClick: (id: String, videoJson: String) -> Unit = { _, _ -> },
    onBackClick: () -> Unit = {},
) {
    // Only the tests view model's autoTrigger runs here, on first composition and again whenever
    // Trigger.shouldRefreshTests changes.
    LaunchedEffect(Trigger.shouldRefreshTests.value) { testsViewModel.autoTrigger() }
    STitleBar(title = testsViewModel.pageTitle, onBackClick = onBackClick) {
        ChaptersContent(videosViewModel, notesViewModel, testsViewModel, onPdfClick, onTestClick, onDescriptionClick, onVideoClick)
    }
}

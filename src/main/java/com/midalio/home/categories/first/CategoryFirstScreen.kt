/*
 * Shows a package's subjects, videos and tests in an adaptive grid fed by
 * CategoriesFirstViewModel, whose flows give the loading and error state, the contents and the
 * package id for locked items. The three sections are flattened into one list of headers, whole
 * subject or video lists, and single tests. The grid gives each entry a span by its type and draws
 * it in one when block. Test and video clicks go to CategoryFirstTestClick and
 * CategoryFirstVideoItem, which receive showPurchaseDialogueState; while its first element is
 * true, the screen shows PurchasePackageDialog.
 */
package com.midalio.home.categories.first

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.midalio.home.categories.PurchasePackageDialog
import com.midalio.home.testlist.components.CardHorizontal
import com.selvario.common.triggerer.Trigger
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.categories.first.viewmodel.CategoriesFirstViewModel
import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.SuggestedSubject
import com.selvario.models.home.VideosResponse
import galrirex.composeapp.generated.resources.Res
import galrirex.composeapp.generated.resources.icon_chapter_test_new
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/** A package's subjects, videos and tests (route CategoryFirst). */
@Composable
fun CategoryFirstScreen(
    viewModel: CategoriesFirstViewModel = koinViewModel(),
    onNavigateToSecondScreen: (courseId: String, subCourseId: String, subCourseName: String) -> Unit = { _, _, _ -> },
    onNavigateToViewPDF: (pdfName: String, pdfUrl: String) -> Unit = { _, _ -> },
    onNavigateToStartTest: (testJson: String) -> Unit = {},
    onNavigateToViewPerformance: (packageId: String) -> Unit = {},
    onNavigateToDescription: (packageId: String) -> Unit = {},
    onNavigateToVideoPlayer: (id: String, videoJson: String) -> Unit = { _, _ -> },
    onNavigateBack: () -> Unit = {},
) {
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val contents by viewModel.contents.collectAsStateWithLifecycle()
    // Passed to PurchasePackageDialog, where null disables the Buy button.
    val contentPackageId by viewModel.contentPackageId.collectAsStateWithLifecycle()
    // (shown, "", "Test" or "Video")
    val showPurchaseDialogueState = remember { mutableStateOf(Triple(false, "", "")) }
    // Keyed on the trigger's value, so autoTrigger runs on first composition and again each time
    // Trigger.shouldRefreshTests changes.
    LaunchedEffect(Trigger.shouldRefreshTests.value) { viewModel.autoTrigger() }

    // The toast is issued from composition and clearError follows at once; each category screen
    // repeats this pattern.
    commonUiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // The sections as one list: a header (String) spans the row, and so do the subject and video
    // rows; each test takes one cell.
    val subjects = contents?.subjects.orEmpty()
    val videos = contents?.videos.orEmpty()
    val tests = contents?.tests.orEmpty()
    // Subject and video lists go in with add, as one element each, while tests go in one by one.
    // An empty section adds nothing, not even its header. Example: 2 subjects, no videos and 3
    // tests give ["Subjects", subjects, "Tests", t1, t2, t3], six entries.
    val items: List<Any?> = buildList {
        if (subjects.isNotEmpty()) { add("Subjects"); add(subjects) }
        if (videos.isNotEmpty()) { add("Videos"); add(videos) }
        if (tests.isNotEmpty()) { add("Tests"); addAll(tests) }
    }

    STitleBar(title = viewModel.courseName, isLoading = commonUiState.isLoading, onBackClick = onNavigateBack) {
        // Adaptive fits as many columns of at least 320dp as the width allows. A 700dp-wide grid
        // has 668dp after the 16dp padding on each side, so tests sit two per row.
        LazyVerticalGrid(columns = GridCells.Adaptive(320.dp), contentPadding = PaddingValues(16.dp)) {
            // Added before the content items, so the Performance button stays on top even when
            // every section is empty.
            item(span = { GridItemSpan(maxLineSpan) }) {
                Box(contentAlignment = Alignment.CenterEnd) {
                    TextButton(onClick = { onNavigateToViewPerformance(viewModel.courseId) }) { STextView(text = "Performance") }
                }
            }
            // Each test takes one cell; headers and the subject and video lists take maxLineSpan,
            // a whole row.
            items(
                count = items.size,
                span = CategoryFirstSpan({ scope, item -> GridItemSpan(if (item is StudyTestResponse) 1 else scope.maxLineSpan) }, items)
            ) { index ->
                val item = items[index]
                // Strings and tests are told apart by type. The subject and video lists are both
                // plain Lists, so they are matched by reference (===) against the lists the
                // entries were built from.
                when {
                    item is String -> STextView(
                        text = item,
                        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    item is StudyTestResponse -> CardHorizontal(
                        modifier = Modifier.padding(4.dp),
                        imageVector = painterResource(Res.drawable.icon_chapter_test_new),
                        title = item.title.orEmpty(),
                        description = if (item.submitted == true) "Submitted" else item.description,
                        onItemClick = remember(item) {
                            // remember(item) rebuilds the click handler only when a different test
                            // lands in this cell.
                            CategoryFirstTestClick(item, viewModel, onNavigateToStartTest, showPurchaseDialogueState)
                        }
                    )
                    // Each full-width row scrolls sideways, and every card is fixed at 300dp wide.
                    item === subjects -> LazyRow {
                        val subjectItem = CategoryFirstSubjectItem(subjects, onNavigateToSecondScreen, viewModel)
                        items(subjects.size) { Box(Modifier.width(300.dp)) { subjectItem(this@items, it) } }
                    }
                    item === videos -> LazyRow {
                        val videoItem = CategoryFirstVideoItem(videos, onNavigateToVideoPlayer, viewModel, showPurchaseDialogueState)
                        items(videos.size) { Box(Modifier.width(300.dp).padding(end = 12.dp)) { videoItem(this@items, it) } }
                    }
                }
            }
        }
        // Shown only once loading has finished and no section had anything to add.
        if (!commonUiState.isLoading && items.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { STextView(text = "No content found") }
        }
    }

    // The third element names the content, lowercased for the message, so "Video" reads as
    // "video"; dismissing resets the whole triple.
    if (showPurchaseDialogueState.value.first) {
        PurchasePackageDialog(
            kind = showPurchaseDialogueState.value.third.lowercase(),
            packageId = contentPackageId,
            onBuy = onNavigateToDescription,
            onDismiss = { showPurchaseDialogueState.value = Triple(false, "", "") }
        )
    }
}
